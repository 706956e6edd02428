/*
 * Holds a list of HomeStream items and a list of SliderIcon entries. Setters store the given list
 * references and getters return them unchanged, null included.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.SliderIcon;

import java.util.List;

public class Entertainment {

    private List<HomeStream> items;
    private List<SliderIcon> sliderIcons;

    public List<HomeStream> getItems() {
        return items;
    }

    public void setItems(List<HomeStream> items) {
        this.items = items;
    }

    public List<SliderIcon> getSliderIcons() {
        return sliderIcons;
    }

    public void setSliderIcons(List<SliderIcon> sliderIcons) {
        this.sliderIcons = sliderIcons;
    }
}
