/*
 * STUB: stand-in for the KM popup image slider's item (com.kodmap KmPopupImageSlider, served only by JitPack, which no
 * registry here serves), with only the members the app's popup/ImagePopupDialog copy calls: one image (its url as
 * text, or a drawable resource as number) and whether its thumb is the selected one.
 */
package com.kodmap.app.library.model;

public class BaseItem {
    private String text;
    private Integer number;
    private boolean selected;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public Integer getNumber() { return number; }

    public void setNumber(Integer number) { this.number = number; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
