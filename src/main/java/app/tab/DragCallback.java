package app.tab;

/**
 * Implemented by a draggable view to report scrolling and to decide, by touch position, whether a
 * drag may start.
 */
public interface DragCallback {

    /**
     * Сообщить о том, что скролл прошел n-пикселей в заданном направлении.
     */
    void onScrolled(int indicator);

    /**
     * По заданным координатам уточнить, можно ли перетаскивать View
     */
    boolean canDrag(int x, int y);

}
