/*
 * Gson TypeToken keeping the List<? extends MsgDataModel> element type that erasure drops.
 */
package app.device.presenter;

import com.example.test.ui.device.model.MsgDataModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MsgDataListType extends TypeToken<List<? extends MsgDataModel>> {

}
