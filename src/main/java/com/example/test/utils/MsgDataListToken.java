/*
 * Package-private; its public no-argument constructor lets code in this package instantiate it.
 */
package com.example.test.utils;

import com.example.test.ui.device.model.MsgDataModel;

import java.util.List;

import ke.a_2;

/**
 * List<MsgDataModel> 的泛型类型标记
 */
class MsgDataListToken extends a_2<List<MsgDataModel>> {
    public MsgDataListToken() {}
}
