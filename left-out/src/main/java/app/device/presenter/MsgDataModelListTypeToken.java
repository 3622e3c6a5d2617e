package app.device.presenter;

import com.example.test.ui.device.model.MsgDataModel;

import java.util.List;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps the MsgDataModel list type readable at runtime.
 */
public final class MsgDataModelListTypeToken extends TypeHolder<List<? extends MsgDataModel>> {
}
