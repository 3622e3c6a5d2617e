package app.device2;

import com.example.test.ui.device.model.MsgDataModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the full generic type List<? extends MsgDataModel>, read from this subclass's type
 * argument.
 */
public final class MsgListTypeToken extends TypeToken<List<? extends MsgDataModel>> {
}
