package oe;

import java.util.HashMap;
import java.util.Map;

/** A set of named values under construction; a holds them. */
public class c_2 {
    public final Map<String, Object> a = new HashMap<>();
}
