package com.example.test.ui.view.divider;

/**
 * How a DividerDecoration draws its divider: a drawable, a paint of its own, or a line in a colour.
 * DividerDecoration switches on the ordinal, so the order matters.
 */
public enum FlexibleDividerDecoration$DividerType {
    DRAWABLE,
    PAINT,
    COLOR
}
