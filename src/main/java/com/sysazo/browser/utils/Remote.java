/*
 * Builds JavaScript source as Java strings, to be injected into pages loaded in a web view; the
 * class holds no state, and every method is static and returns text. The ad-block, autofill and
 * player scripts report back through a global phoenix object that they expect the host to expose
 * on the page. The div-background and player scripts check with typeof for a global left by an
 * earlier run, so injecting them again on the same page does not register their listeners or
 * timers twice. getPageJs's result still contains a %s placeholder, so it must go through
 * String.format before it is injected.
 */
package com.sysazo.browser.utils;

public class Remote {
    // Builds a script that injects one <script> tag with the given id; its src is left as a %s format placeholder.
    public static String getPageJs(String uuid) {
        // setTimeout with a string argument calls the function named by uuid later, after this
        // whole script has defined it, so uuid must be a valid JavaScript identifier. The
        // getElementById guard makes repeated injection on one page add at most one tag. Because
        // the caller formats this text, a '%' inside uuid would be read as a format directive.
        return "setTimeout(\"" + uuid + "()\");"
                + " function " + uuid + "(){"
                + "if(document.getElementById(\"" + uuid + "\")){return;}"
                + "var script=document.createElement('script');"
                + "script.async=1;"
                + "script.id=\"" + uuid + "\";"
                + "script.src=\"%s\";"
                + "document.getElementsByTagName(\"head\")[0].appendChild(script)};";
    }
    /**
     * The page is expected to call removeAdElementAndSaveInfo(url, type, touchY), with type 0 to
     * match <a> href values and type 1 to match <img> src values. It finds the matching element
     * nearest the touch, widens it to its wrapping block, records a rule and hides the element. A
     * touchY of 0 works as a quiet mode: no rule is saved, and no phoenix.notifyNotFindAd call is
     * made when nothing matches.
     */
    public static String getAdBlockJs() {
        // getLongClickElement decodes both URLs with urlDecode, which unescapes at most 3 times
        // and only while a '%' appears after index 0. It strips one trailing '/' from each and
        // accepts equal URLs or a url ending with the element's URL. Among matches it keeps the
        // smallest |touchY - getPosY|, for example touchY 500 with elements at 120 and 480 picks
        // the second (diff 20). getAdElement climbs parents while parentHeight - ownHeight - 18
        // per <li> ancestor stays within 0..40: a 100px img in a 130px div climbs (space 30), but
        // a 200px grandparent stops it (space 100). A height of 0 returns the element itself.
        return "function removeAdElementAndSaveInfo(url, type, touchY){" +
                "if (url == null || url.length == 0) {" +
                "return null;" +
                "}" +
                "var longClickElement = null;" +
                "var adElement = null;" +
                "if (type == 0) {" +
                "var tagAList = document.getElementsByTagName(\"a\");" +
                "longClickElement = getLongClickElement(tagAList, url, 0, touchY);" +
                "} else if(type == 1) {" +
                "var tagImgList = document.getElementsByTagName(\"img\");"+
                "longClickElement = getLongClickElement(tagImgList, url, 1, touchY);"+
                "}" +
                "if(longClickElement!=null){"+
                "adElement=getAdElement(longClickElement);"+
                "saveAdElementInfo(adElement, touchY);"+
                "phoenixRemoveNode(adElement);"+
                "}else{"+
                "if(touchY!=0){"+
                "phoenix.notifyNotFindAd();"+
                "}"+
                "}"+
                "}" +
                "" +
                "function phoenixRemoveNode(el){"+
                "el.style.display=\"none\";"+
                "el.style.height=\"0px\";"+
                "el.style.width=\"0px\";"+
                "el.style.position=\"absolute\";"+
                "el.style.left=\"-1000px\";"+
                "if(el.style.visibility){"+
                "el.style.visibility=\"hidden\";"+
                "}"+
                "if(el.style.opacity){"+
                "el.style.opacity=\"0\";"+
                "}"+
                "}" +
                "" +
                "function strEndWith(str, subStr) {" +
                "if (!subStr || subStr.length == 0 || !str || str.length == 0 || subStr.length > str.length) {" +
                "return false;" +
                "}" +
                "if (str.substring(str.length - subStr.length) == subStr) {" +
                "return true;" +
                "} else {" +
                "return false;" +
                "}" +
                "}" +
                "" +
                "function getLongClickElement(tagList, url, type, touchY){" +
                "if(!tagList || !url){" +
                "return null;" +
                "}"+
                "var el=null;" +
                "var elInLoop=null;" +
                "url = urlDecode(url);" +
                "var tagArray=new Array();" +
                "for(var i=0;i<tagList.length;i++){" +
                "elInLoop=tagList[i];" +
                "var hrefStr;" +
                "if(type==0){" +
                "hrefStr=elInLoop.href;" +
                "}else{" +
                "hrefStr=elInLoop.src;" +
                "}"+
                "if(!hrefStr || hrefStr.length == 0){" +
                "continue;" +
                "}"+
                "if(hrefStr!=null && hrefStr.length>0){" +
                "var eurl = urlDecode(hrefStr);" +
                "var hrefLenth=eurl.length;" +
                "if(eurl || eurl.length>0){" +
                "if(eurl[hrefLenth-1]==\"/\"){" +
                "eurl=eurl.substring(0,hrefLenth-1);" +
                "}" +
                "var urlLenth=url.length;" +
                "if(url[urlLenth-1]==\"/\"){" +
                "url=url.substring(0,urlLenth-1);" +
                "}" +
                "if(eurl==url || strEndWith(url, eurl)){" +
                "tagArray.push(elInLoop);" +
                "}else{" +
                "elInLoop=null;" +
                "}"+
                "}"+
                "}"+
                "}"+
                "if(tagArray.length>0){" +
                "el=tagArray[0];" +
                "var minDiff=Math.abs(touchY - getPosY(el));"+
                "for(var i=1;i<tagArray.length;i++){" +
                "var tmpEl=tagArray[i];" +
                "var tmpDiff=Math.abs(touchY - getPosY(tmpEl));" +
                "if(tmpDiff<minDiff){" +
                "el=tmpEl;" +
                "minDiff=tmpDiff;" +
                "}"+
                "}"+
                "}"+
                "return el;" +
                "}" +
                "" +
                "function getPosY(obj) {" +
                "var curtop = 0;" +
                "if (obj.offsetParent) {" +
                "while (obj.offsetParent) {" +
                "curtop += obj.offsetTop;" +
                "obj = obj.offsetParent;" +
                "}" +
                "} else if (obj.y) {" +
                "curtop += obj.y;" +
                "}" +
                "return curtop;" +
                "}" +
                "" +
                "function getAdElement(el){" +
                "var adElement=el;" +
                "var maxSpaceHeight=40;" +
                "var orgHeight=el.offsetHeight;" +
                "var marginAndPadding=0;" +
                "if(orgHeight>0){" +
                "while(adElement.parentNode!=null && adElement.parentNode.tagName.toLowerCase()!=\"body\"){" +
                "var parentEl=adElement.parentNode;"+
                "if(parentEl.tagName.toLowerCase()==\"li\"){" +
                "marginAndPadding=marginAndPadding+18;" +
                "}"+
                "var spaceHeight=parentEl.offsetHeight-orgHeight-marginAndPadding;" +
                "if(spaceHeight>maxSpaceHeight || spaceHeight<0){" +
                "break;" +
                "}"+
                "adElement=parentEl;" +
                "}"+
                "}"+
                "return adElement;" +
                "}" +
                "" +
                "function saveAdElementInfo(adElement, touchY) {" +
                "if (touchY == 0)" +
                "return;" +
                "var ruleItem = new Object;" +
                "ruleItem.css_selector = getAdCssSelector(adElement);" +
                "var hasClassName = false;" +
                "if (adElement.className && isNaN(adElement.className)) {" +
                "var currentClassName = getTransformedClassName(adElement.className);" +
                "if (currentClassName && currentClassName.length > 0) {" +
                "hasClassName = true;" +
                "ruleItem.class_name = currentClassName;" +
                "ruleItem.class_name_index = getIndexByClassName(adElement,ruleItem.class_name);" +
                "}" +
                "}" +
                "if (!hasClassName) {" +
                "var parentElmentWithClassName = getParentElementHavingClassName(adElement);" +
                "if (parentElmentWithClassName.tagName.toLowerCase() != \"body\") {" +
                "ruleItem.parent_class_name = getTransformedClassName(parentElmentWithClassName.className);" +
                "ruleItem.parent_class_name_index = getIndexByClassName(parentElmentWithClassName,ruleItem.parent_class_name);" +
                "ruleItem.tag_index = getIndexByTagName(parentElmentWithClassName,adElement);" +
                "} else {" +
                "ruleItem.tag_index = getIndexByTagName(document.body,adElement);" +
                "}" +
                "ruleItem.tag_name = adElement.tagName;" +
                "}" +
                "ruleItem.hasUsed = false;" +
                "phoenix.addAdBlockRule(document.location.host,JSON.stringify(ruleItem));" +
                "}" +
                "" +
                "function getIndexByClassName(adElement,elmentClassName){" +
                "var classIndex=-1;" +
                "var elementArray=document.getElementsByClassName(elmentClassName);" +
                "var elementCount=elementArray.length;" +
                "for(var i=0;i<elementCount;i++){" +
                "if(adElement==elementArray[i]){" +
                "classIndex=i;" +
                "break;" +
                "}"+
                "}" +
                "return classIndex;" +
                "}" +
                "" +
                "function getTransformedClassName(orgClassName){" +
                "var transformClassName=\"\";" +
                "var classNameArray=trim(orgClassName).split(\" \");" +
                "var classNameArrayLenth=classNameArray.length;" +
                "if(classNameArrayLenth>0){" +
                "transformClassName=classNameArray[0];" +
                "}"+
                "return transformClassName;" +
                "}" +
                "" +
                "function getAdCssSelector(adElement){" +
                "var currentElement=adElement;" +
                "var cssSelector=\"\";" +
                "while(currentElement!=null && currentElement.tagName.toLowerCase()!=\"body\"){" +
                "var hasClassName = false;" +
                "if(currentElement.className && isNaN(currentElement.className)){" +
                "var currentClassName=getTransformedClassName(currentElement.className);" +
                "if(currentClassName && currentClassName.length>0){" +
                "hasClassName=true;" +
                "cssSelector=\" > \"+currentElement.tagName+\".\"+currentClassName+cssSelector;" +
                "}"+
                "}" +
                "if(!hasClassName){" +
                "cssSelector=\" > \"+currentElement.tagName+cssSelector;" +
                "}"+
                "currentElement=currentElement.parentNode;" +
                "}"+
                "cssSelector=\"body\"+cssSelector;" +
                "return cssSelector;" +
                "}" +
                "" +
                "function trim(s){" +
                "return s.replace(/(^\\s*)|(\\s*$)/g,\"\");" +
                "}" +
                "" +
                "function getParentElementHavingClassName(adElement){" +
                "var currentElement=adElement;" +
                "while(currentElement!=null && currentElement.tagName.toLowerCase()!=\"body\"){" +
                "if(currentElement.className && isNaN(currentElement.className)){" +
                "break;" +
                "}"+
                "currentElement=currentElement.parentNode;" +
                "}" +
                "return currentElement;" +
                "}" +
                "" +
                "function getIndexByTagName(containerElement,adElement){" +
                "var tagIndex=-1;" +
                "var elementArray=containerElement.getElementsByTagName(adElement.tagName);" +
                "for(var i=0;i<elementArray.length;i++){" +
                "if(elementArray[i]==adElement){" +
                "tagIndex=i;" +
                "break;" +
                "}"+
                "}" +
                "return tagIndex;" +
                "}" +
                "" +
                "function urlDecode(str){" +
                "var loopCount = 0;" +
                "while(loopCount<3 && str.indexOf(\"%\")>0){" +
                "str=unescape(str);" +
                "loopCount++;" +
                "}" +
                "return str;" +
                "}";
    }
    /**
     * Returns a script that fills a saved login into the first suitable form and offers to save
     * the credentials when that form's button is clicked. Both the storage key ("autofill:" +
     * host) and the value ("user;password") pass through the __f23__ encoding before they reach
     * phoenix.getValue or phoenix.confirmSavePassword.
     */
    public static String getAutoFillJs(){
        // s52e emits two alphabet symbols for a char code below N*5 (N being the alphabet length):
        // floor(a/N), then a%N. Otherwise it emits three: floor(a/N²)+5, floor(a/N)%N, a%N. The
        // result is prefixed by the digit count of its length and then the length, so a 14-symbol
        // body gets "214". s52d reverses this, returning "" when the prefix is not numeric or the
        // total length disagrees, and treats a first symbol index below 5 as a two-symbol char.
        // initElement resets the three slots for each form and skips forms with fewer than 2
        // inputs. It takes the first text/email input, the last password input and the last
        // button/submit/image input, falling back to the first <button>, and stops after the first
        // complete form. The saved value is split at the first ';'.
        return "var __f23__={ts:\"8ABC7DLO5MN6Z9EFGdeJfghijkHIVrstuvwWSTUXYabclmnopqKPQRxyz01234\",s52e:function(n){var nl=n.length,t=[],a,b,c,x,m=function(y){t[t.length]=__f23__.ts.charAt(y)},N=__f23__.ts.length,N2=N*N,N5=N*5;for(x=0;x<nl;x++){a=n.charCodeAt(x);if(a<N5)m(Math.floor(a/N)),m(a%N);else m(Math.floor(a/N2)+5),m(Math.floor(a/N)%N),m(a%N)}var s=t.join(\"\");return String(s.length).length+String(s.length)+s},s52d:function(n){var c=n.charAt(0)*1;if(isNaN(c))return\"\";c=n.substr(1,c)*1;if(isNaN(c))return\"\";var nl=n.length,t=[],a,f,b,x=String(c).length+1,m=function(y){return __f23__.ts.indexOf(n.charAt(y))},N=__f23__.ts.length;if(nl!=x+c)return\"\";while(x<nl){a=m(x++);if(a<5)f=a*N+m(x);else f=(a-5)*N*N+m(x)*N+m(x+=1);t[t.length]=String.fromCharCode(f);x++}return t.join(\"\")},};var __autofill___={__lastUser___:null,__isUserLogin___:0,__userNameElement___:null,__passWordElement___:null,__buttonElement___:null,getLastUser:function(){var user_password=phoenix.getValue(__f23__.s52e(\"autofill:\"+window.location.host));if(user_password==null)return;user_password=__f23__.s52d(user_password);var postion=user_password.indexOf(\";\");if(postion==-1)return;__autofill___.__userNameElement___.value=user_password.substring(0,postion);__autofill___.__passWordElement___.value=user_password.substring(postion+1)},setPasswordAndCheck:function(){if(null===__autofill___.__userNameElement___||null===__autofill___.__passWordElement___||0===__autofill___.__userNameElement___.value.length||0===__autofill___.__passWordElement___.value.length){console.log(\"user name or password is null\");return}phoenix.confirmSavePassword(__f23__.s52e(\"autofill:\"+window.location.host),__f23__.s52e(__autofill___.__userNameElement___.value+\";\"+__autofill___.__passWordElement___.value))},checkUserName:function(input){if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/username/i))return true;if(\"undefined\"!==typeof(input.class)&&null!==input.class.match(/username/i))return true;return false},checkImage:function(input){if(\"image\"!==input.type)return false;if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/submit|button/i))return true;if(\"undefined\"!==typeof(input.class)&&null!==input.class.match(/submit|button/i))return true;return false},initElement:function(){var forms=document.getElementsByTagName(\"form\");if(forms.length==0)return;var id=0;for(id=0;id<forms.length;id++){var tmp=forms[id].getElementsByTagName(\"input\");__autofill___.__userNameElement___=null;__autofill___.__passWordElement___=null;__autofill___.__buttonElement___=null;if(tmp.length<2)continue;var index=0;for(;index<tmp.length;index++){if(\"undefined\"!==typeof(tmp[index].type)&&null===__autofill___.__userNameElement___&&(\"text\"===tmp[index].type||\"email\"===tmp[index].type)){__autofill___.__userNameElement___=tmp[index]}else if(\"undefined\"!==typeof(tmp[index].type)&&\"password\"===tmp[index].type)__autofill___.__passWordElement___=tmp[index];else if(\"undefined\"!==typeof(tmp[index].type)&&(\"button\"===tmp[index].type||\"submit\"===tmp[index].type||__autofill___.checkImage(tmp[index])))__autofill___.__buttonElement___=tmp[index]}if(null===__autofill___.__buttonElement___){tmp=forms[id].getElementsByTagName(\"button\");if(tmp.length===0)continue;__autofill___.__buttonElement___=tmp[0]}if(null===__autofill___.__userNameElement___||null===__autofill___.__passWordElement___||null===__autofill___.__buttonElement___)continue;__autofill___.getLastUser();var node=__autofill___.__buttonElement___;while(typeof(node.parentNode)!=\"undefined\"&&node.clientHeight>0&&node.clientHeight==node.parentNode.clientHeight){node=node.parentNode}node.addEventListener(\"click\",__autofill___.setPasswordAndCheck,false);break}},readWork:function(){__autofill___.initElement()},};__autofill___.readWork();";
    }
    /**
     * Returns a script that, on each touchstart, looks for an image URL under or near the touched
     * element. It stores the result in ___phx_touch_url__, which __phx_get_div_bg_img__ returns.
     */
    public static String getDivBgJs(){
        // ___get_div_bg__ returns an IMG's src. Otherwise it reads an inline background or
        // backgroundImage that starts with "url", taking the text between the first "(" and ")"
        // with surrounding quotes removed, so url("a.png") no-repeat yields a.png. If neither
        // applies, it searches children depth first and takes the first hit. When nothing is found
        // it returns undefined, which the loose != null checks treat like null. If the touched
        // element yields nothing, ___get_div_bg_timer__ climbs up to ___phx_spider_deep__ (2)
        // parents and scans each parent's children, stopping at the first URL found.
        return "if(typeof(___get_div_bg__)==\"undefined\"){console.log(\"register touch listener\");document.addEventListener('touchstart',function(e){e=e||window.Event;var target=e.target||e.srcElement;___phx_spider_deep__=2;___phx_touch_url__=null;___get_div_bg_timer__(target)});function __phx_get_div_bg_img__(){return ___phx_touch_url__}function ___get_div_bg_timer__(e){var imageUrl=___get_div_bg__(e);if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl}else{while(___phx_spider_deep__>0&&___phx_touch_url__==null){___phx_spider_deep__--;e=e.parentNode;for(var i=0;i<e.children.length;i++){if(e!=e.children[i]){imageUrl=___get_div_bg__(e.children[i]);if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl;return}}}}console.log(\"no background found\")}}var ___get_div_bg__=function(obj){if(obj.tagName==\"IMG\"){return obj.src}if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\")==0){imageUrl=obj.style.background.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\")==0){imageUrl=obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else{for(var i=0;i<obj.children.length;i++){imageUrl=___get_div_bg__(obj.children[i]);if(imageUrl!=null){return imageUrl}}}}}else{console.log(\"fb image js, run yet\")}";
    }

    /**
     * Returns a script that is delivered in packed form and only becomes runnable code when the
     * page evaluates it.
     */
    public static String getFacebookVideoSpiderJs(){
        // The inline function (p,a,c,k,e,r) builds a base-62 token for each index c through e(c).
        // It replaces every whole-word occurrence of that token in the template p with word c of
        // the '|'-separated list, skipping empty words, and eval then runs the rebuilt text.
        return  "eval(function(p,a,c,k,e,r){e=function(c){return(c<62?'':e(parseInt(c/62)))+((c=c%62)>35?String.fromCharCode(c+29):c.toString(36))};if('0'.replace(0,e)==0){while(c--)r[e(c)]=k[c];k=[function(e){return r[e]||e}];e=function(){return'([2-9a-dfhk-mo-zA-Z]|1\\\\w)'};c=1};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('I();3 v=-1;3 h=q;3 w=q;9 I(){2(window.location.host.x(\\'youtube.com\\')>=0)8;h=q;v=setTimeout(9(){3 k=y.J(\"5\");2(k.l==0)8;z(3 i=0;i<k.l;i++){k[i].K(\\'play\\',9(){A(L)});k[i].K(\\'playing\\',9(){A(L)})}},100)};9 A(5){M{2(5){2(w)8;2(h)8;h=N;3 6=\"\";3 a=\"\";2(5.O(\\'P\\')){a=5.P}2(5.b){6=5.b}B{3 d=5.J(\"source\");2(d.l>0){z(3 j=0;j<d.l;j++){2(d[j].C==\"5/mp4\"||d[j].C==\"5/3gp\"||d[j].C==\"5/3gpp\"){6=d[j].b;break}}}}3 Q=R S(\"^T\");2(!Q.U(6)){6=\\'\\'}2(a==\\'\\'||D a==\\'E\\'){a=r(5.V)}2(6==\\'\\'||D 6==\\'E\\'){6=F(5.V)}2(6!=\\'\\'&&D 6!=\\'E\\'){m.o(\\'b===\\'+6+\"\\\\n,a==\"+a+\",\\\\W==\"+y.p);X(6,y.p,a)}}}Y(e){m.o(e)}h=q};3 r=9(4){m.o(\\'r....\\'+4.Z);2(4.c.s!=G&&4.c.s!=\"\"&&4.c.s.x(\"f\")==0){7=4.c.s.t(\"(\")[1].t(\")\")[0];7=7.10(/(^\")|(\"$)/g,\"\");8 7}B 2(4.c.u!=G&&4.c.u!=\"\"&&4.c.u.x(\"f\")==0){7=4.c.u.t(\"(\")[1].t(\")\")[0];7=7.10(/(^\")|(\"$)/g,\"\");8 7}B{z(3 i=0;i<4.11.l;i++){7=r(4.11[i]);2(7!=G){8 7}}}};3 F=9(4){m.o(\\'F....\\'+4.Z);M{2(4.O(\\'data-12\\')){3 13=JSON.parse(4.dataset.12);3 b=13.b;3 14=R S(\"^T\");2(14.U(b)){8 b}}}Y(e){}8\"\"};9 X(f,p,H){m.o(\\'f==\\'+f+\\'\\\\nimg==\\'+H+\\'\\\\W==\\'+p);w=N;clearTimeout(v);phoenix.OnVideoFound(f,p,H)}',[],67,'||if|var|obj|video|videoSrc|imageUrl|return|function|imgUrl|src|style|phxVideoSource||url||isParser|||videos|length|console||log|title|false|get_video_image|background|split|backgroundImage|phxVideoSpiderTimerId|phxVideoIsFound|indexOf|document|for|parser_video|else|type|typeof|undefined|get_video_url|null|img|fbVideoSpider|getElementsByTagName|addEventListener|this|try|true|hasAttribute|poster|regExp|new|RegExp|http|test|parentNode|ntitle|phxCommitVideoUrl|catch|tagName|replace|children|store|json|phxReg'.split('|'),0,{}))";
    }
    /**
     * Returns a one-line script that re-runs an already injected spider, if the page has one.
     */
    public static String getVideoSpiderRestartJs(){
        // The typeof check makes this a no-op when no phxVideoSpiderRestart global exists yet, so
        // injecting it too early throws no ReferenceError.
        return "if(typeof(phxVideoSpiderRestart)!=\"undefined\"){phxVideoSpiderRestart();}";
    }
    /**
     * Returns a script that, once a video appears inside the element with id "player", replaces
     * that element's content with a centred 48px image. A click on the element then reports the
     * page URL through phoenix.onYoutubeVideoPlay.
     */
    public static String getYoutubeJs(){
        // The __phx_tick__ guard creates a single 500ms interval per page. While no #player exists
        // each tick simply returns. When videos are found, the content is replaced and timer ids
        // 0..99 are cleared except the interval's own, since timeout and interval ids share one
        // pool. After replacement, every tick that sees an IMG first child adds 1, so ten such
        // ticks, then an eleventh, clear the interval after about 5.5s. If the page restores a
        // video in between, it is replaced again.
        return "if(typeof(__phx_tick__)==\"undefined\"){var __phx_tick__=0;var phxIntervalId=setInterval(\"phxYoutubeCustomer();\",500);function phxYoutubeCustomer(){var phxplayer=document.getElementById(\"player\");if(typeof(phxplayer)==\"undefined\"||phxplayer==null){return}var v=phxplayer.getElementsByTagName('video');if(v.length>0){phxplayer.innerHTML='<img src=\"data:image/webp;base64,UklGRoYJAABXRUJQVlA4WAoAAAAQAAAA7wAAqAAAQUxQSLgEAAABd8egbSNJ5/Bnvf8hiIj8XOY2ss1jEDLnJlN+yhwycgq5CaB229qxt7pi27Zt27ZT22ZUt1Hdvqht27Ztt3HuP/H6DfanM05E/yeA+k0VdX19Kxt3T//wkPik1KL8spHDRk6ZOml2TU3N0ubGxlUb+BwOZ9OOQ/slPriXs5nD4fJaVjY2raqtqVk4dfK0cUNHDikozklKigwN9vJ2sDHV11ZVoIFaUcfU0SsoIb14yPgZtUtbN207cOrctTtPX3z40tbWy/rrzrafn948e3Dz0rlju/jrVtXPnTy6PCc52t/FUl+tP1Ix8YnNGjq5ppG3/+z1x29/dbJBZM+/Ty/vXTyxY239rNFFySF2un1NP3zUyqNXP3SywfOfB+e5czOd1PqE+fDdz/6ywfqn64tD5c1/Sycb7N8fpiRH4QcYhG+mKsqJdiuD8WmEXMz+wpA84ykz3VMMzUoZaT1ieFbJxPklQ3SGDHK6GaYHpebOYF0rrce4sHTprGPI2kqjmkH7Rgpqndiw6ZItY+D26kmiyeAdI8lQfF5J8hgfliJeIAP4rHg7EWJ24pgwiBvFGY3RB3HOYcQCRRn3grRc1GgG8ntR+1Bi1iIewhQkTP0PTOOFhTGYDwsbj9MHYZtxYnZC7gJVJKDXDVSDgA8DmiuQgNRJgeFIPRJYiNQfTSJaixRzIKJDUAUT0U2ocokU3kI1lki/A6oFRE4M6haicKz2EWVjdZloGFYPiaZh9UGJlmPVZUocrJgbHQQriM6DFU/3wCpReAPWaI0fYE0z6QarwYWB3eqPFj8CrQPJaJ3OQ+t8JVqXR6J1bTxat2agdbcWrUcL0Hq4FK1nzWi9akTr5f//+++PJrReLUfr+QK0Htai9XgGWvcmonV7FFrXq9G6ko/W+VS0zkShdTgAra1uaK017wFridYvsGYpvgNrLD0Eq4IugZVMR8AKJT5YHrQKqx4zmoXVFxUaidUTonysrhJFYXWIyBWrNURGXVDVESl+gGoCEd2BqpCIjkIVTkQboXIhonqk2nWJaDRSz4mI0pA6K+CP1DYBE6SWCtAToCqFbAPKQ8h0nL4rCYnD6QwJ1WmHaaYwegZTpIgTMDmImIbSd2URNiitI9E3QUoQYyZGv5XEcMCIR+KegshXrESEbpP4nwCqlGA6Pt+VJDDCZw5Juh0eC4lM0Wkhyedi06YmBToGTTBJU+UrMONIugm4nCRpT0TlhpbUKLodko0kS5evgDSQbO1uwlFHMq/5DMWjbJJDzSU4dA0hOXVe9QuDVjuSX8NZdwd9bUsdSM59J596+muw1vt870hT6pM6ARV1Wy996BpEdXy4um1mqhX1cRXT0PKa5VtOX338sa1nENL27fmdC0e4jXUTy1P8jFWof1U1sHQLiEsrGjJhZu2y1Zt3HDpz/vq9Z68/fm/rGAi62759eP3g1qVzR7ZvaqqfP3lkWUZioIeNoSYNvCpa+sbW9l6eQaExScmFBaUjho6bNnleTc3ipUtWNDU2rlm3Zj2Hw+Hv3LF998H9+/cdOXFc3GP79+/ff3DP9h07dvA4HM66NetaVzWtXLJ0UU3N7MmTR4woLcxOigsN9nG1sdDXVKF+EFZQOCCoBAAA0CEAnQEq8ACpAD5RKJFGo6KhoaI12HhwCglnbrzwG2OSTuY8eBYmwB2zBs/i1xM/fSql+Ib/h/w57QHmK/XX9T/fR9Bv/M9QD+q9QBz5P7IfBx+2n60+z1/9NZqAgcNcqxgVpLJnn66ecT6X9gPpJejMGdDgc6dZZ0wbg6tOdhTxdKBk6UALlFhDJpvHscM7cG+DZH8nVnI2r50T/T/VG1JjaT7wMQzlnLGflIkZrQSOKFFEMTMWgo/m8/+L0a2tkpfbOxEBQrnzgoYf0cvKEOH1ZVcAv1OZQf+Uzv/3VwzdATXnSccKJB/RKgHNtiVpaHda76GnrsY3T8pJmCWl9We3rivpZPN3OfdCcefMXhA0bxdZJ6EAAP7w73az++TLproefPe9/4s9KdTxz/+FNfhTX4U14mCpm2rwjazTWo1rviJgG9zj67uzmKHaWVpn2u48xA+1Ho8PeGzv+zn4pfVvCsYq+ES9GmiBdtoZEY5ciQkldkhhzuj02i2cAuVoEmyFDOpU3EfgAtXBiLoAAF2pXQE88KHSMknmr+y/9eP1hPcz9Tl1DVCvkV6CZkEGkAHcefa5XzxgXvJ8quDDW3ly6/Y8dfQM4e6I2mW94rrIP26T795aES2M44vJumseNqPbCfF7rX7goSX4ONOl+k0srutcfNlInpD6Y+kkIW1QLQNTQY2lSxbUmRl+HnZ6V4JMz9sduNNIcpu0nL93c/DeAAhKwUOUJk5ABA0HDjd6sHUw1KMTVEOmczUSP7bWWv807J/6Lph9h+ChX88nihhkGV4VhFqfe2PduQkClh5M77nGx/y3fFK6lX34oano0eT8OLGiBEYxWZliPlTDWobYju2hiU6kE17GCqcFEUUJDFo0BS7mcvXbz0LmcqJoTJ/lfKwc7Sjv4JUEBUuONyGjNzl6YMHhWV+WAaKWnjKEgvJJucwf2/7Zrpt1e/K7UEovtAhm2nNZyZfTtj1zch6c7gQpxKgLRsXqvlzeYA2EfaRt3fNbn4TAxu6GdXpTUg/uon/SYOnh4kBJlq0L6Lr7Av6uXIGz2qNWLN5SXqiymwXcID+gniE7WzyMAgNORGObMmsVZIOBzD2fwGi2c/5TUnahDOZg5RCVmWUsurhI7d46BZTXdgD0rMAAzslGLhg1ZF9dLC6LPXumhnGZ/yw8f8i0FTZh3l+/DK1FVYqzG8ymEyeJdwotldNmCPV11jfn8lOakpVqvI071QV+2ROTe4ltQ0SvaAueDwpwFdRhWUl7zjmT7N/7zQCWG00s0DY9Q0I/h0HhpQ5WK+St2QMaM25JV7/Pkw0K+JSJ0H6BhW4ujma1oiMZZp5cfeiK9kzVfAhB8GdbyolIk0KmOCo7nA2jg7p4MujlZElqGNR6FzUkazFyO5gEiHNhWZLjlo/DeK4XqbkqnbWFCgcZ+MGIZWsogBcLoeHtmPIC4D489ZcU1W6N9i2KSWErhBwAAA8KLqwOno6XwSa9WnMUihJsE2IKWAAIOccYdGz0etxIvLA/jIBvVClus9RhKvKP7loTPlvcQbh4/AwXv4v/AN1muZcTL7K6gS18F9DVEOi6Lm5g7yAAAA==\" style=\"position:absolute; width:48px; left:50%; top:50%; margin-left:-24px; margin-top:-16px;\" />';phxplayer.onclick=function(){phoenix.onYoutubeVideoPlay(window.location.href)};for(var i=0;i<100;i++){if(i!=phxIntervalId){clearTimeout(i)}}}else{if(__phx_tick__>=10){clearInterval(phxIntervalId);return}if(phxplayer.children.length>=1&&phxplayer.children[0].tagName==\"IMG\"){__phx_tick__++}}}}";
    }
}
