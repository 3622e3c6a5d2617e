/*
 * Holds the IDs of compiled XML resources, type byte 0x15, readable through Resources.getXml.
 */
package com.example.test;

public final class R$xml {
    public static int filepaths = 0x7f150000;
    public static int network_security_config = 0x7f150001;
    public static int provider_paths = 0x7f150003;

    private R$xml() {
    }
}
