package app.account;

import com.example.blesdk.bean.function.BtNameBean;
import com.google.gson.reflect.TypeToken;

/**
 * The type of a stored BtNameBean, for reading it back from JSON; no added behaviour.
 */
public final class BtNameResultHandler extends TypeToken<BtNameBean> {
}
