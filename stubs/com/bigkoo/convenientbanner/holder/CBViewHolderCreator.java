// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): makes a Holder for each
// banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
