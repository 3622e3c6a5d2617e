/*
 * Holds ids of array resources. Code loads an array's contents by passing its id to
 * Resources.getStringArray or getIntArray.
 */
package com.example.baselibrary;

public final class R$array {
    /**
     * String arrays and integer arrays share this one class, so the field type does not say what
     * kind of elements an array holds.
     */
    public static int branch_integer_array = 2130903040;
    public static int branch_string_array = 2130903041;
    public static int lunar_first_of_month = 2130903045;
    public static int lunar_str = 2130903046;
    public static int month_string_array = 2130903047;
    public static int solar_festival = 2130903048;
    public static int solar_term = 2130903049;
    public static int special_festivals = 2130903050;
    public static int tradition_festival = 2130903051;
    public static int trunk_integer_array = 2130903052;
    public static int trunk_string_array = 2130903053;
    public static int week_string_array = 2130903054;
    public static int year_view_week_string_array = 2130903055;

    private R$array() {
    }
}
