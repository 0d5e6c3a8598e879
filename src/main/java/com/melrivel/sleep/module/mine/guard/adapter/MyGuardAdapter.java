/*
 * Binds each user the current user guards into a list row. Each row has the guard animation from
 * "guard.svga" with the user's head image in its "head" slot, and the caption "我守护了" followed by
 * the name. Decoding finishes asynchronously while RecyclerView reuses holders, so convert first
 * tags the animation view with the bean. The callback draws only if that tag still holds the same
 * bean. The bottom spacer appears only on the last row.
 */
package com.melrivel.sleep.module.mine.guard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * 我的守护
 */
public class MyGuardAdapter extends BaseQuickAdapter<MatchNewUserBean, BaseViewHolder> {
    private SVGAParser parser;

    public MyGuardAdapter(Context context, int layoutResId, List<MatchNewUserBean> data) {
        super(layoutResId, data);
        parser = new SVGAParser(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchNewUserBean matchNewUserBean) {
        SVGAImageView svga_guard = helper.getView(R.id.svga_guard);
        TextView tvContent = helper.getView(R.id.tv_content);
        View viewBottom = helper.getView(R.id.view_bottom);

        // Keyed by the view's own id, this tag records which bean the view is currently bound to,
        // and a later convert on the same recycled view overwrites it.
        svga_guard.setTag(R.id.svga_guard, matchNewUserBean);
        parser.decodeFromAssets("guard.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // This is a reference comparison. If the view was rebound while decoding, the
                // stale result is dropped. For example, if a view bound to user A is recycled for
                // user B before A's decode finishes, A's callback finds B's bean and returns.
                if (svga_guard.getTag(R.id.svga_guard) != matchNewUserBean) {
                    return;
                }
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (!TextUtils.isEmpty(matchNewUserBean.getHeadImg())) {
                    dynamicEntity.setDynamicImage(matchNewUserBean.getHeadImg(), "head",true);

                }
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity,dynamicEntity);
                svga_guard.setImageDrawable(drawable);
                svga_guard.startAnimation();
            }

            @Override
            public void onError(Exception e) {

            }
        });
        // A null name is concatenated as the text "null".
        tvContent.setText("我守护了"+matchNewUserBean.getName());
        // Both branches are needed so a recycled last-row holder hides its spacer again.
        if(helper.getAdapterPosition() == getData().size()-1){
            viewBottom.setVisibility(View.VISIBLE);
        }else{
            viewBottom.setVisibility(View.GONE);
        }
    }
}
