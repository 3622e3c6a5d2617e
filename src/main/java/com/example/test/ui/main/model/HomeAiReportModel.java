/*
 * Card model with no fields whose only job is passing code 17 to BaseDataModel.
 */
package com.example.test.ui.main.model;

public class HomeAiReportModel extends BaseDataModel {
    public HomeAiReportModel() {
        super(17);
    }
}
