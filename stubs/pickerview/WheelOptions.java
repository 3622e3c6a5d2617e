// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the wheels of
// an option picker. When a wheel settles, selectListener is told the item of each wheel.
package pickerview;

import com.contrarywind.view.WheelView;

public class WheelOptions {
    public WheelView firstWheel;
    public WheelView secondWheel;
    public OptionsSelectListener selectListener;

    public interface OptionsSelectListener {
        void onOptionsSelected(int first, int second, int third);
    }
}
