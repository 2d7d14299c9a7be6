/*
 * Builds the JavaScript text a web view injects into a page, chosen from the page URL and the
 * current browser settings. getInjectString starts from the reporter's base script and then
 * appends, in order, a night-mode or default theme script, the remote ad-block script when
 * enabled, a video-detection script, and, for some URLs, a touch-image helper. Settings and remote
 * values are read fresh on every call, so the result follows whatever those settings hold at that
 * moment. Any exception stops further appending, and the text built so far is returned.
 */
package com.sysazo.browser.constant;

import app.settings.BrowserSettings;
import app.browser.core.webview.script.PageEventReporter;
import app.core.util.LogUtil;

import com.sysazo.browser.bean.NightModeConfigItem;
import com.sysazo.browser.utils.Remote;

import java.net.URL;

/**
 * Holds only static members and no instance state; each result is derived from the URL argument
 * plus the settings and remote values read during the call.
 */
public class JsConstants {

    /**
     * Page script that empties the document body by assigning an empty string to its innerHTML; it
     * is public and not final, so other code can replace it at run time.
     */
    public static String ERROR_JS_SRC = "document.body.innerHTML=\"\"";

    /**
     * Fragments for which the night script is skipped even when the configured list does not name
     * them; they are matched by plain substring against the whole URL, not against a parsed host.
     */
    public static final String[] NIGHT_MODE_DENY_LIST = new String[] {
        "plus.google.com",
        "bing.com"
    };


    /**
     * Returns the script for one page URL. The URL must parse as a java.net.URL before anything
     * beyond the base script is added; a null or malformed value ends in the catch block. Pieces
     * are concatenated in a fixed order: base, theme, ad block, video detection, then touch
     * helper, and they run in the page in that order.
     */
    public static String getInjectString(String url) {
        // Fetched outside the try block, so a failure here propagates to the caller instead of
        // being logged below.
        String script = PageEventReporter.getBaseScript();
        // Everything from URL validation on sits inside this try, so a failure at any step skips
        // all the steps after it.
        try {
            // a malformed URL throws here and only the base script is returned
            new URL(url);

            // On every path that gets past URL validation, exactly one of the night-mode and
            // default scripts is appended.
            if(BrowserSettings.isNightMode()){
                // With no configuration or no list, every page gets the night script, including
                // URLs on the built-in deny list, because that list is consulted only in the else
                // branch.
                if(BrowserSettings.getNightModeConfig()==null||BrowserSettings.getNightModeConfig().getNightModeList()==null){
                    script+= PageEventReporter.getScriptSet().getNightModeScript();
                }else{
                    // Set when the URL matches a configured domain or a deny-list fragment. A
                    // match gives the page the default script instead of the night one, so the
                    // configured list acts as a list of exclusions.
                    boolean isMatcher=false;
                    // The configuration is read again here rather than kept in a local; the
                    // entries are walked in order and the first match ends the scan.
                    NightModeConfigItem[] nightModeConfigItems=BrowserSettings.getNightModeConfig().getNightModeList();
                    for(NightModeConfigItem item:nightModeConfigItems){
                        if(url.contains(item.getNightModeDomain())){
                            isMatcher=true;
                            break;
                        }
                    }
                    // The built-in deny list is scanned only when no configured entry has matched,
                    // because a single match already decides the outcome.
                    if (!isMatcher) {
                        for (String str : NIGHT_MODE_DENY_LIST) {
                            // Same substring rule as the configured list, so a fragment found
                            // anywhere in the URL, whether in the host, path or query, counts as a
                            // match.
                            if (url.contains(str)) {
                                isMatcher = true;
                                break;
                            }
                        }
                    }
                    if(!isMatcher){
                        script+= PageEventReporter.getScriptSet().getNightModeScript();
                    }else{
                        // Excluded pages still get the default script, so in night mode every page
                        // receives some theme script.
                        script+= PageEventReporter.getScriptSet().getDefaultScript();
                    }
                }
            }else{
                // Night mode off: the default script is used and neither list is consulted.
                script+= PageEventReporter.getScriptSet().getDefaultScript();
            }

            // Checked independently of the theme choice, so ad blocking combines with either the
            // night or the default script.
            if (BrowserSettings.isAdBlockEnabled()) {
                // Requested on every call while ad blocking is on; the returned text is appended
                // unchanged after the theme script.
                String adBlockCss = Remote.getAdBlockJs();
                script += adBlockCss;
            }

            // Video detection, declared once per page; on reinjection the typeof guard only logs.
            // phxVideoSpider tries each host handler, and true ends the pass. Otherwise
            // phxVideoLoop reschedules it, and each video's src, or its first mp4/3gp source, is
            // reported if it starts with http and the element spans at least half the body width.
            // With count 5 and gap 2000 ms, ticks 1 to 5 each schedule another pass and tick 6
            // stops, giving six passes over about ten seconds. Reporting pushes ticks past the
            // count and clears the timer. Handlers that throw call phxVideoLoop to retry.
            script +="if(typeof(phxVideoSpiderTicks)==\"undefined\"){"+
                    "var phxVideoSpiderTickCount=5;" +
                    "var phxVideoSpiderTickGap=2000;" +
                    "var phxVideoSpiderTicks=0;" +
                    "var phxVideoIsFound=false;" +
                    "var phxVideoSpiderTimerId=-1;var phxTimer=window.setTimeout;" +
                    "phxVideoSpider()}else{console.log(\"result has existed =\"+phxVideoSpiderTicks)}" +
                    "function phxVideoSpiderRestart(){" +
                    "phxVideoIsFound=false;" +
                    "phxVideoSpiderTicks=phxVideoSpiderTickCount-1;" +
                    "phxVideoSpiderTimerId=phxTimer(\"phxVideoSpider()\",3000)}" +

                    "function phxVideoSpider(){if(phxVideoIsFound){return}if(phxHandleXVideo()){return}if(phxHandleXhamster()){return}if(phxHandlePornhub()){return}if(phxHandlerYouporn()){return}if(phxHandlerRedTube()){return}if(phxHandlerVideo()){return}if(phxHandlerSpankbang()){return}if(window.location.host.indexOf('youtube.com')>=0){return}"+
                    "phxVideoLoop();" +

                    "var videos=document.getElementsByTagName(\"video\");" +
                    "if(videos.length==0){return}" +


                    "var phxReg=new RegExp(\"^http\");" +
                    "for(var i=0;i<videos.length;i++){" +

                    "var phxVideoSrc=\"\";" +
                    "if(videos[i].src){var phxVideoSrc=videos[i].src}else{var phxVideoSource=videos[i].getElementsByTagName(\"source\");" +
                    "if(phxVideoSource.length>0){for(var j=0;j<phxVideoSource.length;j++){" +
                    "if(phxVideoSource[j].type==\"video/mp4\"||phxVideoSource[j].type==\"video/3gp\"||phxVideoSource[j].type==\"video/3gpp\"){" +
                    "phxVideoSrc=phxVideoSource[j].src;break}}}}" +
                    "var img='';"+
                    "if(videos[i].poster){img=videos[i].poster}"+

                    "if(phxReg.test(phxVideoSrc)&&videos[i].offsetWidth>=(document.body.offsetWidth/2)){" +
                    "phxCommitVideoUrl(phxVideoSrc,document.title,img)}}}" +
                    "function phxVideoLoop(){phxVideoSpiderTicks++;if(phxVideoSpiderTicks<=phxVideoSpiderTickCount){phxVideoSpiderTimerId=phxTimer(\"phxVideoSpider()\",phxVideoSpiderTickGap)}else{return}}" +

                    "function phxCommitVideoUrl(url,title,img){" +
                    "phxVideoSpiderTicks=phxVideoSpiderTickCount+1;" +
                    "phxVideoIsFound=true;clearTimeout(phxVideoSpiderTimerId);if(img===undefined){img=''}" +
                    "phoenix.OnVideoFound(url,title,img)}"+

                    "function phxHandlePornhub(){if(window.location.host.indexOf('pornhub')<0)return false;" +
                    "try{" +
                    "var player=document.querySelector('video-element');" +
                    "var player_video_id;" +
                    "if(player){player_video_id=player.getAttribute('unique-id');player_video_id=player_video_id.split(\"_\")[1]}" +
                    "if(typeof(player_video_id)!=\"undefined\"){var resultData=[];var flashvars=eval(\"flashvars_\"+player_video_id);if(typeof(flashvars)!=\"undefined\"){"+
                    "var data={};"+
                    "data.title=flashvars.video_title;"+
                    "data.imageUrl=flashvars.image_url;"+
                    "data.duration=flashvars.video_duration;"+
                    "data.webUrl=window.location.href;"+
                    "var mediaDefinitions=flashvars.mediaDefinitions;"+
                    "if(mediaDefinitions){for(var j=0;j<mediaDefinitions.length;j++){if(mediaDefinitions[j].format==\"mp4\"){"+

                                "var url=mediaDefinitions[j].videoUrl;if(url.indexOf(\".mp4\")==-1){get_video_info(data,url);return true}else{"+
                                    "var item={title:data.title,imageUrl:data.imageUrl,duration:data.duration,webUrl:data.webUrl};"+
                                    "item.url=mediaDefinitions[j].videoUrl;"+
                                    "item.quality=mediaDefinitions[j].quality+'p'}"+
                    "resultData.push(item)}}}"+
                    "if(resultData.length>0){"+
                        "phoenix.OnVideoFound(JSON.stringify(resultData))"+
                    "}"+
                    "console.log('pornhub====='+JSON.stringify(resultData));"+
                    "return true}}}catch(e){phxVideoLoop()}"+
                    "return false}"+

                    "function phxHandleXVideo(){" +
                            "if(window.location.host.indexOf('xnxx')<0&&window.location.host.indexOf('xvideos')<0)return false;" +
                            "if(typeof(html5player)!=\"undefined\"){var resultData=[];" +
                            "var title=\"\";var img=\"\";var video_duration=0;" +

                            "var metaDuration=document.querySelector('meta[property=\"og:duration\"]');"+
                            "if(metaDuration!=null){video_duration=metaDuration.content}"+

                            "try{title=html5player.video_title;" +
                            "img=html5player.url_thumb;" +
                            "var url_high=html5player.url_high;" +
                            "var url_low=html5player.url_low;" +
                            "if(typeof(url_high)!='undefined'){" +
                            "var data={};" +
                            "data.title=title;data.imageUrl=img;" +
                            "data.url=url_high;" +
                            "data.quality='high';" +
                            "data.webUrl=window.location.href;"+
                            "data.duration=video_duration;"+
                            "resultData.push(data)" +
                            "}"+
                            "if(typeof(url_low)!='undefined'){" +
                            "var data={};" +
                            "data.title=title;data.imageUrl=img;" +
                            "data.url=url_low;" +
                            "data.quality='low';" +
                            "data.webUrl=window.location.href;"+
                            "data.duration=video_duration;"+
                            "resultData.push(data)" +
                            "}"+
                            "}catch(error){console.log(error)}"+
                            "if(resultData.length>0){" +
                                "phoenix.OnVideoFound(JSON.stringify(resultData))" +
                            "}" +
                            "console.log('resultData====='+JSON.stringify(resultData));"+
                            "return true"+
                            "}else{phxVideoLoop();return true}" +
                            "return false" +
                            "}"+
                    "function phxHandleXhamster(){"+
                    "if(window.location.host.indexOf('xhamster.com')<0)return false;"+
                    "try{" +
                    "var mp4;" +
                    "try{mp4=window.initials.xplayerSettings.sources.standard.mp4}catch(e){}"+
                            "if(typeof(mp4)!='undefined'){"+
                    "var title=\"\";var img=\"\";" +
                    "try{title=window.initials.videoEntity.title;img=window.initials.videoEntity.thumbBig"+"}catch(e){}"+
                    "var resultData=[];"+
                    "for(var i=0;i<mp4.length;i++){"+
                    "var data={};"+

                    "data.title=title;data.imageUrl=img;" +
                    "data.url=mp4[i].fallback;" +
                    "data.quality=mp4[i].label;" +
                    "resultData.push(data)}"+
                    "if(resultData.length>0){"+
                    "phoenix.OnVideoFound(JSON.stringify(resultData))"+
                    "}"+
                    "console.log('pornhub====='+JSON.stringify(resultData));"+
                    "return true}" +
                    "}catch(e){" +
                    "console.log('phxHandleXhamster...'+e.toString());"+
                    "phxVideoLoop()}"+
                    "return false"+
                    "}"+
                    "function phxHandlerRedTube(){" +
                    "if(window.location.host.indexOf('redtube.com')<0)return false;"+
                    "try{" +
                    "var itemID=\"\";"+
                    "if(document.querySelector('.rt_player')!=null){" +
                    "itemID=document.querySelector('.rt_player').getAttribute(\"id\");"+
                    "if(itemID!=null){" +
                    "var player=eval(\"page_params.video_player_setup.\"+itemID);"+
                    "if(typeof(player)!='undefined'){"+
                        "var resultData=[];"+
                        "var img=player.playervars.image_url;var title=player.playervars.video_title;"+
                        "var quality_240p_url=player.playervars.quality_240p;"+
                        "var quality_480p_url=player.playervars.quality_480p;"+
                        "var quality_720p_url=player.playervars.quality_720p;"+
                        "var quality_1280_url=player.playervars.quality_1280;"+
                        "if(typeof(quality_1280_url)!=\"undefined\"){var data={};data.title=title;data.imageUrl=img;data.url=quality_1280_url;data.quality='1280p';data.webUrl=window.location.href;resultData.push(data)}"+
                        "if(typeof(quality_720p_url)!=\"undefined\"){var data={};data.title=title;data.imageUrl=img;data.url=quality_720p_url;data.quality='720p';data.webUrl=window.location.href;resultData.push(data)}"+
                        "if(typeof(quality_480p_url)!=\"undefined\"){var data={};data.title=title;data.imageUrl=img;data.url=quality_480p_url;data.quality='480p';data.webUrl=window.location.href;resultData.push(data)}"+
                        "if(typeof(quality_240p_url)!=\"undefined\"){var data={};data.title=title;data.imageUrl=img;data.url=quality_240p_url;data.quality='240p';data.webUrl=window.location.href;resultData.push(data)}"+

                        "if(resultData.length>0){"+
                        "phoenix.OnVideoFound(JSON.stringify(resultData))"+
                        "}"+
                    "console.log('redtube====='+JSON.stringify(resultData));"+
                    "return true}" +


                    "}" +
                    "}"+
            "}catch(e){" +
                    "console.log('phxHandlerRedTube...'+e.toString());"+
                    "phxVideoLoop()}"+
                    "return false" +
                    "}"+

                    "function phxHandlerYouporn(){" +
                    "if(window.location.host.indexOf('youporn.com')<0)return false;"+
                    "try{" +
                    "var img=\"\";var title=\"\";try{img=page_params.videoPlayer.playerParams.mainRoll.poster;title=page_params.videoPlayer.playerParams.mainRoll.title}catch(e){console.log(e)}"+
                    "if(typeof(page_params)!=\"undefined\"&&typeof(page_params.videoPlayer)!=\"undefined\"){"+
                    "var mediaDefinition=page_params.videoPlayer.mediaDefinition;var resultData=[];"+
                        "for(var i=0;i<mediaDefinition.length;i++){"+
                            "if(mediaDefinition[i].format=='mp4'){"+
                            "var data={};data.title=title;data.imageUrl=img;data.url=mediaDefinition[i].videoUrl;data.quality=mediaDefinition[i].quality;data.webUrl=window.location.href;resultData.push(data)"+
                        "}}"+
                    "if(resultData.length>0){"+
                        "phoenix.OnVideoFound(JSON.stringify(resultData))"+
                    "}"+
                    "console.log('pornhub====='+JSON.stringify(resultData));"+
                    "return true}" +


                    "}"+
                    "catch(e){" +
                    "console.log('phxHandlerRedTube...'+e.toString());"+
                    "phxVideoLoop()}"+
                    "return false" +
                    "}"+
                    "function phxHandlerSpankbang(){if(window.location.host.indexOf('spankbang.com')<0)return false;"+
                    "var img=\"\";var title=\"\";try{img=stream_data.cover_image;title='';var resultData=[];"+
                    "if(typeof(stream_data[\"240p\"])!='undefined'&&stream_data[\"240p\"].length>0){"+
                    "var data={};data.title=title;data.imageUrl=img;data.url=stream_data[\"240p\"][0];data.quality='240p';data.webUrl=window.location.href;resultData.push(data)"+
                    "}"+
                    "if(typeof(stream_data[\"320p\"])!='undefined'&&stream_data[\"320p\"].length>0){"+
                    "var data={};data.title=title;data.imageUrl=img;data.url=stream_data[\"320p\"][0];data.quality='320p';data.webUrl=window.location.href;resultData.push(data)"+
                    "}"+

                    "if(typeof(stream_data[\"480p\"])!='undefined'&&stream_data[\"480p\"].length>0){"+
                    "var data={};data.title=title;data.imageUrl=img;data.url=stream_data[\"480p\"][0];data.quality='480p';data.webUrl=window.location.href;resultData.push(data)"+
                    "}"+
                    "if(typeof(stream_data[\"720p\"])!='undefined'&&stream_data[\"720p\"].length>0){"+
                    "var data={};data.title=title;data.imageUrl=img;data.url=stream_data[\"720p\"][0];data.quality='720p';data.webUrl=window.location.href;resultData.push(data)"+
                    "}"+
                    "if(typeof(stream_data[\"1080p\"])!='undefined'&&stream_data[\"1080p\"].length>0){"+
                    "var data={};data.title=title;data.imageUrl=img;data.url=stream_data[\"1080p\"][0];data.quality='1080p';data.webUrl=window.location.href;resultData.push(data)"+
                    "}"+
                    "if(resultData.length>0){"+
                    "phoenix.OnVideoFound(JSON.stringify(resultData))"+
                    "}"+
                    "console.log('pornhub====='+JSON.stringify(resultData));"+
                    "return true}catch(e){" +
                    "console.log('phxHandlerRedTube...'+e.toString());"+
                    "phxVideoLoop()}"+
                    "return false"+
                    "}"+
                    "function phxHandlerVideo(){" +
                    "if(window.location.host.indexOf('waploaded.com')<0)return false;"+
                    "var array=document.querySelectorAll('a');"+
                    "for(var i=0;i<array.length;i++){"+
                        "var url=array[i].href;"+
                        "var download=array[i].getAttribute(\"download\");"+
                        "if(download&&(url.indexOf('.mp4')>=0||url.indexOf('.mp3')>=0)){"+
                            "phxCommitVideoUrl(url,document.title,'');"+
                            "return true"+
                        "}" +
                    "}"+
                    "return false"+
                    "}"+
                    "function get_video_info(info,url){"+
                    "let httpRequest=new XMLHttpRequest();"+
                    "httpRequest.open('GET',url,true);"+
                    "httpRequest.send();"+
                    "httpRequest.onreadystatechange=function(){"+
                    "if(httpRequest.readyState==4&&httpRequest.status==200){"+
                        "try{"+
                    "var array=[];"+
                    "var json=JSON.parse(httpRequest.responseText);"+
                    "for(var i=0;i<json.length;i++){"+
                    "var item={};"+
                    "item.url=json[i].videoUrl;"+
                    "item.quality=json[i].quality+'p';"+
                    "item.title=info.title;"+
                    "item.imageUrl=info.imageUrl;"+
                    "item.duration=info.duration;"+
                    "item.webUrl=info.webUrl;"+
                    "array.push(item)"+
                    "}"+
                    "if(array.length>0){"+
                    "phoenix.OnVideoFound(JSON.stringify(array))"+
                        "}" +
                    "}catch(e){console.log(e)}"+
                    "console.log(json)"+
                    "}"+
                    "}"+
                    "}";

            // Only for URLs the reporter selects, a touch helper is added that remembers the image
            // under the last touch, which can later be read through __phx_get_div_bg_img__.
            if (PageEventReporter.needsTouchScript(url)) {
                // On touchstart it searches the target's subtree for an IMG src or an inline
                // background or backgroundImage starting with url. Failing that, it climbs up to
                // two parents and scans their children. Extraction example: url("a.jpg") split at
                // ( gives "a.jpg"), split at ) gives "a.jpg", and the quote strip leaves a.jpg.
                // The typeof guard stops a second injection from adding another listener.
                script += "if(typeof(___get_div_bg__)==\"undefined\"){"
                        + "console.log(\"register touch listener\");"
                        + "document.addEventListener('touchstart',function(e){e=e||window.Event;var target=e.target||e.srcElement;___phx_spider_deep__=2;___phx_touch_url__=null;___get_div_bg_timer__(target)});"
                        + "function __phx_get_div_bg_img__(){return ___phx_touch_url__}"
                        + "function ___get_div_bg_timer__(e){"
                        + "var imageUrl=___get_div_bg__(e);"
                        + "if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl}"
                        + "else{while(___phx_spider_deep__>0&&___phx_touch_url__==null){___phx_spider_deep__--;e=e.parentNode;for(var i=0;i<e.children.length;i++){if(e!=e.children[i]){imageUrl=___get_div_bg__(e.children[i]);"
                        + "if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl;return}}}}"
                        + "console.log(\"no background found\")}}"
                        + "var ___get_div_bg__=function(obj){if(obj.tagName==\"IMG\"){return obj.src}if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\")==0){imageUrl=obj.style.background.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\")==0){imageUrl=obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else{for(var i=0;i<obj.children.length;i++){imageUrl=___get_div_bg__(obj.children[i]);if(imageUrl!=null){return imageUrl}}}}}"
                        + "else{console.log(\"fb image js, run yet\")}";
            }

        } catch (final Exception e) {
            // Logging only: this covers the malformed-URL case and any failure in the settings,
            // configuration or remote lookups, after which the partly built script is still
            // returned.
            LogUtil.logError(e);
        }
        // On failure this holds every piece appended before the exception, so at minimum it holds
        // the base script.
        return script;
    }

}
