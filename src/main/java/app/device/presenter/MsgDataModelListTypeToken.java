/*
 * Empty final subclass fixing ke.a_2's type argument to List<? extends MsgDataModel>.
 */
package app.device.presenter;

import com.example.test.ui.device.model.MsgDataModel;

import java.util.List;

import ke.a_2;

public final class MsgDataModelListTypeToken extends a_2<List<? extends MsgDataModel>> {
}
