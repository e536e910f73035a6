// Stand-in for ConvenientBanner 1.x's CBViewHolderCreator (the library is not served).
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
