/*
 * Second empty final subclass fixing ke.a_2's type argument to List<? extends AddressBookBean>.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.AddressBookBean;

import java.util.List;

import ke.a_2;

public final class AddressBookListTypeToken2 extends a_2<List<? extends AddressBookBean>> {
}
