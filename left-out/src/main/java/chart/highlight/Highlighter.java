package chart.highlight;

/**
 * Maps a touch in pixels to a highlight; the implementations here return null when nothing is
 * close enough.
 */
public interface Highlighter {

    Highlight getHighlight(float x, float y);
}
