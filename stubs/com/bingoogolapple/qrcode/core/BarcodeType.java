// Stand-in for BGAQRCode's (com.bingoogolapple) BarcodeType: which codes the scanner looks for.
package com.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
