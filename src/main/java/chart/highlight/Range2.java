/*
 * Empty abstract type; BarHighlighter reads arrays of it from bar entries.
 */
package chart.highlight;

public abstract class Range2 {}
