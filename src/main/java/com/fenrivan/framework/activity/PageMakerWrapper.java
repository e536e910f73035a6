/*
 * Makes a page parcelable for DhccActivity's saved state and copies. writeToParcel writes the
 * page's class name, its extras and then the page's own data. CREATOR reads them back in that same
 * order: it makes a new page by name and sets its extras before calling readFromParcel.
 */
package com.fenrivan.framework.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenrivan.framework.base.PageDataMaker;

/**
 * Holds one page of the DhccActivity stack. Parcelled as the page's class name, its extras and
 * what the page writes itself.
 */
public class PageMakerWrapper implements Parcelable {
    private PageDataMaker pageDataMaker;

    public PageMakerWrapper(PageDataMaker pageDataMaker) {
        this.pageDataMaker = pageDataMaker;
    }

    public PageDataMaker getParcelable() {
        return pageDataMaker;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageDataMaker.getClass().getName());
        dest.writeBundle(pageDataMaker.getExtras());
        pageDataMaker.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageMakerWrapper> CREATOR = new Creator<PageMakerWrapper>() {
        @Override
        public PageMakerWrapper createFromParcel(Parcel in) {
            try {
                ClassLoader loader = PageMakerWrapper.class.getClassLoader();
                // The page class needs a public no-argument constructor; any failure here is
                // rethrown unchecked.
                PageDataMaker maker = (PageDataMaker) Class.forName(in.readString(), true, loader).newInstance();
                Bundle extras = in.readBundle(loader);
                maker.setExtras(extras);
                // readFromParcel must read exactly what writeToParcel wrote, or later wrappers in
                // the same parcel are read from the wrong place.
                maker.readFromParcel(in, loader);
                return new PageMakerWrapper(maker);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public PageMakerWrapper[] newArray(int size) {
            return new PageMakerWrapper[size];
        }
    };
}
