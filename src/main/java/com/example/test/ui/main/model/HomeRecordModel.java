/*
 * Card model with no fields that passes code 18 to BaseDataModel. HomeEditCardModel returns it for
 * the record id.
 */
package com.example.test.ui.main.model;

public class HomeRecordModel extends BaseDataModel {
    public HomeRecordModel() {
        super(18);
    }
}
