// Stand-in for ConvenientBanner's CBViewHolderCreator under the package later versions use (the
// library is not served); one creator type serves both names.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> extends com.bigkoo.convenientbanner.CBViewHolderCreator<Holder> {
}
