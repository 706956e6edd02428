/*
 * Groups the banners, slider icons, stream items and adverts for a home tab, storing each list as
 * passed and returning it unchanged. Two accessor names differ from their fields: sliderIcons is
 * reached through getSliderIconses and setSliderIconses, and adverts through getAdvert and
 * setAdvert. Anything that maps by property name therefore sees those accessor names, not the
 * field names.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.SliderIcon;

import java.util.List;

public class HomeTabData {

    private List<Banner> banner;
    private List<SliderIcon> sliderIcons;
    private List<HomeStream> items;
    private List<Advert> adverts;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<SliderIcon> getSliderIconses() {
        return sliderIcons;
    }

    public void setSliderIconses(List<SliderIcon> sliderIconses) {
        this.sliderIcons = sliderIconses;
    }

    public List<HomeStream> getItems() {
        return items;
    }

    public void setItems(List<HomeStream> items) {
        this.items = items;
    }

    public List<Advert> getAdvert() {
        return adverts;
    }

    public void setAdvert(List<Advert> adverts) {
        this.adverts = adverts;
    }
}
