package app.picker;

import app.callback3.IntTripleCallback;
import com.contrarywind.view.WheelView;
import java.util.List;

/**
 * Linked option wheels: secondItems holds one list per first-wheel row, thirdItems one list of
 * lists per first-wheel row (null without a third level). optionsChangeListener is told the
 * three selected indexes after each change.
 */
public class LinkedWheelOptions {
    public WheelView firstWheel;
    public WheelView secondWheel;
    public WheelView thirdWheel;
    public com.contrarywind.listener.OnItemSelectedListener secondWheelListener;
    public List<?> secondItems;
    public List<?> thirdItems;
    public IntTripleCallback optionsChangeListener;
}
