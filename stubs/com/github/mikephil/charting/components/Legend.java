// Stand-in for MPAndroidChart's legend (com.github.PhilJay:MPAndroidChart); the app only switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
