// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): told the item index of
// a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
