package com.mc.weather.everyday.bean;

/** A cell of the yi/ji search grid; a title item heads a section with its icon. */
public class GridItem {
    private String text;
    private int drawableId;
    private boolean isTitle;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public int getDrawableId() { return drawableId; }

    public void setDrawableId(int drawableId) { this.drawableId = drawableId; }

    public boolean isTitle() { return isTitle; }

    public void setTitle(boolean title) { isTitle = title; }
}
