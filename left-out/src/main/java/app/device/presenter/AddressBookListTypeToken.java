package app.device.presenter;

import com.example.blesdk.bean.function.AddressBookBean;

import java.util.List;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps the AddressBookBean list type readable at runtime.
 */
public final class AddressBookListTypeToken extends TypeHolder<List<? extends AddressBookBean>> {
}
