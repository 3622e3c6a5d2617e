/*
 * A plain holder for one dial element's placement, image format flags and pixel data, with the
 * images kept as a list of ImageData entries. Every setter stores its argument as given, with no
 * checks on range or consistency. So the header values, such as imageCount, and the actual
 * dataList size can disagree unless the code that fills the element keeps them in step. Arrays and
 * lists are held by reference, so whoever passes them in still shares them.
 */
package com.example.test.ui.model.dial;

import java.util.ArrayList;

/**
 * One element of a custom dial file (hour and minute digits, date, week, separators...): where it
 * sits, how its images are stored, and the images themselves. The dial writer puts these fields in
 * the element's header, in that file's layout.
 */
public class Element {
    private int offset;
    private int index;
    private int width;
    private int height;
    private int x;
    private int y;
    private int type;
    private int hasAlpha;
    private int compression;
    private int blackTransparent;
    /**
     * Held as a signed byte, so counts above 127 read back negative: a count of 200 is stored as
     * -56.
     */
    private byte imageCount;
    /**
     * Also a signed byte, so any value the dial format puts here must fit in -128..127.
     */
    private byte anchor;
    private byte leftOffset;
    private int size;
    private int fontType;
    private byte[] rawData;
    /**
     * Starts as an empty list rather than null, so images can be added through getDataList()
     * without a setter call; setDataList replaces the list by reference and may set null.
     */
    private ArrayList<ImageData> dataList = new ArrayList<>();

    /** One image of an element, with its length in bytes. */
    public static class ImageData {
        private final byte[] data;
        /**
         * Recorded apart from the array, so with the two-argument constructor it may differ from
         * data.length.
         */
        private final int size;

        public ImageData(byte[] data) {
            // Takes the array's length as the size, so a null array throws NullPointerException
            // here.
            this(data, data.length);
        }

        /**
         * Nothing checks that size matches or stays within data.length.
         */
        public ImageData(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }

        public byte[] getData() {
            return data;
        }

        public int getSize() {
            return size;
        }
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHasAlpha() {
        return hasAlpha;
    }

    public void setHasAlpha(int hasAlpha) {
        this.hasAlpha = hasAlpha;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getBlackTransparent() {
        return blackTransparent;
    }

    public void setBlackTransparent(int blackTransparent) {
        this.blackTransparent = blackTransparent;
    }

    public byte getImageCount() {
        return imageCount;
    }

    public void setImageCount(byte imageCount) {
        this.imageCount = imageCount;
    }

    public byte getAnchor() {
        return anchor;
    }

    public void setAnchor(byte anchor) {
        this.anchor = anchor;
    }

    public byte getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(byte leftOffset) {
        this.leftOffset = leftOffset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public byte[] getRawData() {
        return rawData;
    }

    /**
     * The caller's array is stored, not copied, so later writes to it show up in this element.
     */
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public ArrayList<ImageData> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ImageData> dataList) {
        this.dataList = dataList;
    }
}
