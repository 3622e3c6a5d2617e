/*
 * Card model with no fields whose only job is passing code 16 to BaseDataModel.
 */
package com.example.test.ui.main.model;

public class HomeFamilyModel extends BaseDataModel {
    public HomeFamilyModel() {
        super(16);
    }
}
