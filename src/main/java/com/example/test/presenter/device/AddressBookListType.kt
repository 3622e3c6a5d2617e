package com.example.test.presenter.device

import com.example.blesdk.bean.function.AddressBookBean
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the List<AddressBookBean> type, so a JSON array parses into
 * beans.
 */
class AddressBookListType : TypeToken<List<AddressBookBean>>()
