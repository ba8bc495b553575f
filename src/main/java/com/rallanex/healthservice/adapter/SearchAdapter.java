/*
 * Lists search results from a SearchBean, one row per entry in its data list. Each row shows the
 * result's name with the search term highlighted, its conclusion, and an image loaded from the
 * server. getView recycles rows through an AccountHolder kept in the view tag. highlight supplies
 * the HTML color wrapper used when the term is found in the name.
 */
package com.rallanex.healthservice.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.GlobalLication;
import com.rallanex.healthservice.bean.SearchBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;

/**
 *@describe 搜索
 */
public class SearchAdapter extends BaseAdapter {
    private String name;
    public SearchBean mSearchBean;
    private String phenotypename ;

    public SearchAdapter(SearchBean searchBean,String phenotypename) {
        mSearchBean = searchBean;
        this.phenotypename = phenotypename;
    }

    @Override
    public int getCount() {
        // mSearchBean and its data list must both be non-null, since the count is read straight
        // from data.
        return mSearchBean.data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not identified through getItem or getItemId, which return null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountHolder mHolder;
        getItemViewType(position);
            if (convertView == null) {
                // Inflated with the application-wide context held by GlobalLication, not the
                // context of the list.
                convertView = View.inflate(GlobalLication.context,
                        R.layout.item_account_list, null);
                mHolder = new AccountHolder();
                mHolder.tvAccount = (TextView) convertView
                        .findViewById(R.id.tv_account);
                mHolder.tvSearchConclusion = (TextView) convertView.findViewById(R.id.tv_search_conclusion);
                mHolder.ivSearchImg = (ImageView) convertView.findViewById(R.id.iv_search_img);
                convertView.setTag(mHolder);
            } else {
                mHolder = (AccountHolder) convertView.getTag();
            }
        name = mSearchBean.data.get(position).appnameofptypeid;
            // Only the first occurrence is highlighted. For example, name "ABCAB" and term "AB"
            // give index 0, so the text before is empty, "AB" is colored, and "CAB" follows as
            // plain text.
            int index = name.indexOf(phenotypename);
            if (index != -1) {
                // highlight the matched search term; text is escaped before being parsed as HTML
                String textBefore = TextUtils.htmlEncode(name.substring(0, index));
                String matchedText = TextUtils.htmlEncode(phenotypename);
                String textAfter = TextUtils.htmlEncode(name.substring(index + phenotypename.length(), name.length()));
                Spanned spanned = Html.fromHtml(textBefore + highlight(matchedText) + textAfter);
                mHolder.tvAccount.setText(spanned);
            } else {
                mHolder.tvAccount.setText(name);
            }
        // Concatenation turns a null conclusion into the text "null", which is then blanked, so a
        // missing conclusion shows empty. A real conclusion spelled "null" is blanked as well.
        String conclusion = "" + mSearchBean.data.get(position).conclusion;
        if("null".equals(conclusion)){
            conclusion="";
        }
            mHolder.tvSearchConclusion.setText("" + conclusion);
        Glide.with(GlobalLication.context)
                .load(Usionconfig.URL_SERVER + mSearchBean.data.get(position).appimgofptypeid)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(mHolder.ivSearchImg);
        return convertView;
    }

    class AccountHolder {
        public ImageView ivSearchImg;
        public TextView tvAccount;
        public TextView tvSearchConclusion;
    }

    /**
     * Wraps the text in a blue font tag, which Html.fromHtml renders as a colored span. The text
     * passed in must already be HTML-escaped, as getView does.
     */
    public String highlight(String text) {
        return String.format("<font  color='#0000FF' >%s</font>", text);
    }
}
