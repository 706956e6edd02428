/*
 * Backs a RecyclerView of products with a header row at position 0, one row per product, and a
 * footer row after the last product. Products are kept in two lists, pinned and unpinned, and
 * rebuildList joins them into the displayed list so pinned items always come first; setProducts,
 * updateTopping and a successful batch publish all go through that rebuild. In mode 1 rows show a
 * checkbox and commission details, check state is synced from
 * ChooseProductFragment.selectedProducts, and checks are collected in checkedProducts and reported
 * to the two selection listeners. Pin changes and batch publishing go through ItemPresenter, and
 * the local lists change only in the success callback, with a progress dialog shown meanwhile.
 */
package com.selterel.tga.clean.liveshop.ProductsList.adapter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.mvp.contract.MvpView;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.liveshop.ProductsList.ItemPresenter;
import com.selterel.tga.clean.liveshop.ProductsList.listener.CheckResultListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.PublishListener;
import com.selterel.tga.clean.liveshop.productslib.ChooseProductFragment;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequests;
import com.selterel.tga.utils.GlobleUtil;
import com.selterel.utils.span.VerticalCenteredSpan;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, RecyclerLoadMoreHelper.FooterController, MvpView {

    /**
     * View-type codes from getItemViewType: position 0 is the header, positions 1..n the products
     * and n + 1 the footer.
     */
    private static final int ITEM_TYPE_PRODUCT = 0;
    private static final int ITEM_TYPE_FOOTER = 1;
    private static final int ITEM_TYPE_HEADER = 2;

    private Context context;
    private LayoutInflater inflater;
    // 所有的商品列表
    private List<ProductData> products;

    // 置顶的商品列表
    private List<ProductData> toppingProducts;
    // 未置顶的商品列表
    private List<ProductData> normalProducts;
    // 多选选中的商品 批量上架
    private List<ProductData> checkedProducts;

    /**
     * After a selection change, receives the changed product (null for bulk changes) and the
     * current checked list.
     */
    private ProductSelectListener selectListener;

    //延迟加载是否需要显示
    private boolean showFooter = false;
    //延迟加载数据标识
    private boolean loading = true;

    private int mode = 0; //0 普通 1 推广
    private boolean selectable = false; //是否需要选中
    private boolean showTop = true; //是否需要显示置顶按钮
    /**
     * Text for the header row; the header tip is hidden when it is null or empty.
     */
    private String headTip = "";
    private ItemPresenter presenter;
    //商品选中监听回调
    private ItemCheckListener selectionListener;
    /**
     * Receives onCheckResult(false) when a rebuild leaves the list empty.
     */
    private CheckResultListener emptyCallback;

    /**
     * setProducts runs before the presenter exists and while mode is still 0 and no listener is
     * set, so this first fill does no selection sync and fires no callbacks.
     */
    public ProductAdapter(@NonNull Lifecycle lifecycle, Context context, List<ProductData> products, String headTip) {
        this.context = context;
        this.products = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.toppingProducts = new ArrayList<>();
        this.normalProducts = new ArrayList<>();
        this.checkedProducts = new ArrayList<>();
        this.headTip = headTip;
        setProducts(true, products);
        presenter = new ItemPresenter(lifecycle, this);
        getCheckedProducts();
    }

    @Override
    public void showFooter() {
        // Only logs the product count; the showFooter flag is not changed here.
        Logger2.info("LHD 是否显示底部提示  showFooter  " + products.size());
    }

    @Override
    public void hideFooter() {
        showFooter = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;
        // Listeners are attached once per holder; they read the row position from view tags that
        // bindProduct refreshes on every bind, so a recycled holder acts on its current product.
        if (viewType == ITEM_TYPE_PRODUCT) {
            View view = inflater.inflate(R.layout.view_product, parent, false);
            final ProductHolder holder = new ProductHolder(view);
            itemHolder = holder;
            holder.checkBox.setOnClickListener(this);
            // A tap anywhere on the row is forwarded to the checkbox, so the box toggles and this
            // adapter's onClick runs as for a direct checkbox tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.checkBox.performClick();
                }
            });
            holder.topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags hold adapter positions, one above the list index because of the header;
                    // the product is captured now, so the callback updates this object even if the
                    // list is reordered meanwhile.
                    final int position = (int) v.getTag();
                    final ProductData data = products.get(position - 1);
                    Logger2.info("LHD   holder.tvTop.setOnClickListener  置顶商品 = " + data.getTitle());
                    // Operation 3 cancels a pin and 2 sets one, chosen from the product's current
                    // pin state.
                    int operationType = data.isTopping() ? 3 : 2;
                    presenter.publish(data.getId(), data.getChannel(), operationType, new PublishListener() {
                        @Override
                        public void onPublishStarted() {
                            MessageUtils.showProgressDialog(context, "正在操作...", true);
                        }

                        @Override
                        public void onPublishSucceeded(PublishInfo result) {
                            // The pin flag flips only after the request succeeds; updateTopping
                            // then moves the product between the pinned and unpinned lists and
                            // rebuilds.
                            if (data.isTopping()) {
                                data.setTopping(false);
                            } else {
                                data.setTopping(true);
                            }
                            updateTopping(position, data);
                            MessageUtils.dismissProgressDialog();
                        }

                        @Override
                        public void onPublishFailed() {
                            // On failure no local state changes; only the dialog is closed.
                            MessageUtils.dismissProgressDialog();
                        }
                    });
                }
            });
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    ProductData dataBean = products.get(position - 1);
                    // Only the exact channel "taobao" takes the Taobao app path; any other channel
                    // opens in the in-app web page.
                    boolean isTaobao = "taobao".equals(dataBean.getChannel());
                    openProduct(dataBean.getSchemeUrl(), isTaobao);
                }
            };
            holder.title.setOnClickListener(listener);
            holder.title.setCompoundDrawablePadding(8);
            holder.image.setOnClickListener(listener);

        } else if (viewType == ITEM_TYPE_HEADER) {
            View headView = inflater.inflate(R.layout.view_header, parent, false);
            itemHolder = new HeaderHolder(headView);

        } else {
            View footView = inflater.inflate(R.layout.view_footer, parent, false);
            itemHolder = new FooterHolder(footView);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductHolder) {
            bindProduct((ProductHolder) holder, position);
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headHolder = (HeaderHolder) holder;
            if (TextUtils.isEmpty(headTip)) {
                headHolder.tipView.setVisibility(View.GONE);
            } else {
                headHolder.tipView.setVisibility(View.VISIBLE);
                headHolder.tipView.setText(headTip);
            }
        } else {
            FooterHolder footHolder = (FooterHolder) holder;
            // Visibility follows showFooter; the text follows loading, a loading message while
            // true and a no-more-data message once false.
            footHolder.tipView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            if (loading) {
                footHolder.tipView.setText("正在加载...");
            } else {
                footHolder.tipView.setText("没有更多了");
            }
        }
    }

    /**
     * Fills a product row; position is the adapter position, so adapter position 1 shows
     * products[0].
     */
    private void bindProduct(ProductHolder holder, int position) {
        // 获取当前填充内容
        final ProductData data = products.get(position - 1);
        // Each clickable view gets the current position as its tag, since the listeners built in
        // onCreateViewHolder find the product through it.
        holder.checkBox.setTag(position);
        holder.topButton.setTag(position);
        holder.title.setTag(position);
        holder.image.setTag(position);
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // In promotion mode an already published product gets a grey, non-clickable, unchecked
            // box, so it cannot be picked again.
            if (mode == 1 && data.isPublished()) {
                holder.checkBox.setBackgroundResource(R.drawable.ic_product_selected_grey);
                holder.checkBox.setClickable(false);
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selector_product);
                //同步已选商品的选中状态
                if (mode == 1 && ChooseProductFragment.selectedProducts != null) {
                    data.setChecked(ChooseProductFragment.selectedProducts.containsKey(data.getId()));
                }
                holder.checkBox.setChecked(data.isChecked());
            }
        } else {
            // Outside selection mode the box is cleared and hidden, but the product's checked flag
            // is left as it is.
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }

        // updateLayoutForMode hides the pin button in mode 1, but the next line sets it again from
        // showTop, so showTop decides the final visibility.
        updateLayoutForMode(holder, mode);
        holder.topButton.setVisibility(showTop ? View.VISIBLE : View.GONE);

        holder.price.setText(data.getUnitPrice());
        if (mode == 1) {
            // For example "12.00" parses to 12.0, whose int part equals it, giving ￥12; "12.5"
            // keeps its fraction, giving ￥12.5; an empty value becomes "0.00" and gives ￥0. A
            // non-numeric value makes parseDouble throw NumberFormatException.
            String brokeageStr = TextUtils.isEmpty(data.getBrokeage()) ? "0.00" : data.getBrokeage();
            Double mainNum = Double.parseDouble(brokeageStr);
            Logger2.info("LHD   mainNum = " + mainNum + "   mainNum int  =  " + mainNum.intValue());
            String commissionStr;
            if (mainNum.intValue() - mainNum.doubleValue() == 0) {
                commissionStr = "佣金￥" + mainNum.intValue();
            } else {
                commissionStr = "佣金" + "￥" + mainNum;
            }
            String commissionRatioStr = "佣金率" + data.getBrokeagePct() + "%";
            String monthSalesStr = "月销" + String.valueOf(data.getMonthSaleVolume());
            holder.commissionView.setText(commissionStr);
            holder.commissionRatioView.setText(commissionRatioStr);
            holder.monthlySalesView.setText(monthSalesStr);
        }
        ImageLoader.load(data.getImage(), holder.image);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a channel, the title starts with a one-character span drawn as the Taobao logo for
        // "taobao" or the other logo for any other channel, then two spaces and the title.
        if (!TextUtils.isEmpty(data.getChannel())) {
            SpannableString spannableString = new SpannableString(" ");
            boolean isTaobao = "taobao".equals(data.getChannel());
            Drawable drawable = getContext().getResources().getDrawable(isTaobao ? R.mipmap.img_taobao : R.mipmap.img_suning);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalCenteredSpan(drawable), 0, 1, 1);
            builder.append(spannableString);
            builder.append("  ").append(data.getTitle());
        } else {
            builder.append(data.getTitle());
        }
        holder.title.setText(builder);
        holder.topButton.setText(data.isTopping() ? "取消置顶" : "置顶");
        holder.topButton.setSelected(data.isTopping());

        // The faint grey background needs both the pin flag and membership in toppingProducts.
        if (data.isTopping() && toppingProducts.contains(data)) {
            //如果该商品是在置顶商品里 颜色置灰处理
            holder.itemView.setBackgroundColor(Color.parseColor("#FCFCFC"));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so an empty list still yields two rows.
        return products == null ? 0 : products.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products, position 0 is the header, 1 to 3 are products and 4 is the footer; with
        // none, position 1 is already the footer.
        if (position >= products.size() + 1) {
            return ITEM_TYPE_FOOTER;
        } else if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_PRODUCT;
        }
    }

    /**
     * Mode 1 turns selection on and any other mode turns it off; no refresh is triggered here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        selectable = mode == 1;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Also stores the given mode in the adapter's mode field. Mode 1 shows the commission block
     * and hides the pin button.
     */
    public void updateLayoutForMode(ProductHolder holder, int mode) {
        this.mode = mode;
        holder.commissionLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.topButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // The cast requires normalLayout to sit inside a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.normalLayout.getLayoutParams();
        //如果是推广中心页面设置顶部边距为5dp 否则边距10dp
        params.topMargin = DensityUtil.dpToPx(context, mode == 1 ? 5.0F : 10.0F);
        holder.normalLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position set in bindProduct, so pos - 1 is the product index.
        int pos = (int) view.getTag();
        ProductData data = products.get(pos - 1);
        // Taps on published products, or taps made while selection is off, change nothing.
        if (!data.isPublished() && selectable) {
            CheckBox checkBox = (CheckBox) view;
            // The checkbox has already toggled when this runs, so its new state is copied to the
            // product; the contains checks keep checkedProducts free of duplicates.
            data.setChecked(checkBox.isChecked());
            if (checkBox.isChecked()) {
                if (!checkedProducts.contains(data)) {
                    checkedProducts.add(data);
                }
            } else {
                if (checkedProducts.contains(data)) {
                    checkedProducts.remove(data);
                }
            }
            if (selectListener != null) {
                selectListener.onProductSelected(data, checkedProducts);
            }
            if (selectionListener != null) {
                // The first argument is true only when every product is checked, e.g. 5 of 5; an
                // empty list also gives true, since 0 == 0.
                selectionListener.onItemChecked(checkedProducts.size() == products.size(), checkedProducts.size());
            }
        }
    }


    public void setSelectListener(ProductSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectionCallback(ItemCheckListener callback) {
        selectionListener = callback;
    }

    public void setEmptyCallback(CheckResultListener callback) {
        emptyCallback = callback;
    }

    /**
     * Turning selection off empties checkedProducts but leaves each product's checked flag set, so
     * a later getCheckedProducts rebuilds the list from those flags.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (!this.selectable)
            checkedProducts.clear();
        notifyDataSetChanged();
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    /**
     * Sets every product's flag and rebuilds checkedProducts from scratch. selectListener gets
     * null as the product, plus the full product list when selecting or the empty checked list
     * when clearing.
     */
    public void selectAll(boolean selected) {
        int size = products.size();
        checkedProducts.clear();
        for (int i = 0; i < size; i++) {
            Logger2.info("LHD  全选 = " + selected);
            products.get(i).setChecked(selected);
            if (selected) {
                checkedProducts.add(products.get(i));
            }
        }
        notifyDataSetChanged();

        if (selectListener != null)
            selectListener.onProductSelected(null, selected ? products : checkedProducts);
        if (selectionListener != null)
            selectionListener.onItemChecked(checkedProducts.size() == products.size(), checkedProducts.size());
    }

    /**
     * Rebuilds the list from each product's flag and returns the adapter's own list instance, so
     * the caller later sees the adapter's changes to it.
     */
    public List<ProductData> getCheckedProducts() {
        checkedProducts.clear();
        for (ProductData product : products) {
            if (product.isChecked()) {
                checkedProducts.add(product);
            }
        }
        return checkedProducts;
    }

    /**
     * Ids and channels are comma-joined in the same order so their entries pair up by position,
     * e.g. ids "7,9" with channels "taobao,taobao".
     */
    public void batchPublish() {
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder channels = new StringBuilder();
        for (ProductData productData : products) {
            if (productData.isChecked()) {
                goodsIds.append(productData.getId()).append(",");
                channels.append(productData.getChannel()).append(",");
            }
        }
        // Drops the trailing comma from both strings; with nothing checked, both stay empty.
        if (goodsIds.length() > 1) {
            goodsIds.deleteCharAt(goodsIds.length() - 1);
            channels.deleteCharAt(channels.length() - 1);
        }

        presenter.publish(goodsIds.toString(), channels.toString(), 1, new PublishListener() {
            @Override
            public void onPublishStarted() {
                MessageUtils.showProgressDialog(context, "正在操作...", true);
            }

            @Override
            public void onPublishSucceeded(PublishInfo result) {
                // Each checked product is removed from the split list that matches its pin flag,
                // and the rebuild drops it from display; getCheckedProducts then returns an empty
                // list, since only unchecked products remain.
                for (ProductData productData : products) {
                    if (productData.isChecked()) {
                        if (productData.isTopping()) {
                            toppingProducts.remove(productData);
                        } else {
                            normalProducts.remove(productData);
                        }
                    }
                }
                rebuildList();

                if (selectListener != null)
                    selectListener.onProductSelected(null, getCheckedProducts());
                if (selectionListener != null)
                    selectionListener.onItemChecked(checkedProducts.size() == products.size(), checkedProducts.size());
                MessageUtils.dismissProgressDialog();
            }

            @Override
            public void onPublishFailed() {
                MessageUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * 更新已上架 移除顶置商品  position  位置  data  DATA
     */
    public void updateTopping(int position, ProductData data) {
        // A newly pinned product goes to the front of toppingProducts, so that list runs from
        // newest to oldest.
        if (data.isTopping()) {
            if (!toppingProducts.contains(data))
                toppingProducts.add(0, data);
            if (normalProducts.contains(data))
                normalProducts.remove(data);
            //最多保留3个置顶 超出时把最早置顶的商品取消置顶并移回未置顶列表
            if (toppingProducts.size() > 3) {

                // Index 3 is the fourth and oldest pin: pins [C, B, A] plus D become [D, C, B, A],
                // and A loses its flag and goes to the front of the unpinned list.
                ProductData oldestTopped = toppingProducts.remove(3);
                oldestTopped.setTopping(false);

                normalProducts.add(0, oldestTopped);
            }
            Logger2.info("LHD重新排列商品 置顶： " + toppingProducts.size());
        } else {
            //如果是置顶的商品去除
            Logger2.info("取消置顶 :  " + toppingProducts.size());
            // An unpinned product goes to the front of the unpinned list, not back to its earlier
            // place.
            if (toppingProducts.contains(data))
                toppingProducts.remove(data);
            if (!normalProducts.contains(data))
                normalProducts.add(0, data);
        }
        //操作置顶或操作后 会重新排列
        rebuildList();
    }

    /**
     * 重新操作过后 排序  重新展示
     */
    private void rebuildList() {
        // products is rebuilt in place because rows index into this same list; pinned products
        // come first, then unpinned.
        products.clear();
        products.addAll(toppingProducts);
        products.addAll(normalProducts);
        if (products.size() == 0) {
            hideFooter();
            if (emptyCallback != null)
                emptyCallback.onCheckResult(false);
        } else {
            showFooter();
        }
        notifyDataSetChanged();
    }

    /**
     * isNew true replaces all data; false appends another page, whose pinned items join the end of
     * the pinned list and so still appear above every unpinned product after the rebuild.
     */
    public void setProducts(boolean isNew, List<ProductData> products) {
        if (isNew) {
            toppingProducts.clear();
            normalProducts.clear();
        }
        for (ProductData productData : products) {
            //同步已选商品的选中状态
            if (mode == 1 && ChooseProductFragment.selectedProducts != null && ChooseProductFragment.selectedProducts.containsKey(productData.getId())) {
                productData.setChecked(true);
            }
            if (productData.isTopping()) {
                toppingProducts.add(productData);
            } else {
                normalProducts.add(productData);
            }
        }

        rebuildList();
        // Recomputed after the rebuild so the listeners see checks from both the incoming flags
        // and the selected map.
        getCheckedProducts();
        //多选列表
        if (selectListener != null)
            selectListener.onProductSelected(null, checkedProducts);
        if (selectionListener != null)
            selectionListener.onItemChecked(checkedProducts.size() == this.products.size(), checkedProducts.size());
    }

    /**
     * Looks up each row's views once; the adapter's listeners and bindProduct use these fields
     * directly.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        private SimpleImageView image;
        private TextView title;
        private TextView price;
        private CheckBox checkBox;
        private TextView topButton;
        //普通部分
        private LinearLayout normalLayout;
        //佣金信息部分
        private LinearLayout commissionLayout;
        private TextView commissionView;
        private TextView commissionRatioView;
        private TextView monthlySalesView;

        public ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.productImg);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            topButton = itemView.findViewById(R.id.tv_top);
            checkBox = itemView.findViewById(R.id.check_product);
            normalLayout = itemView.findViewById(R.id.line_normal);
            commissionLayout = itemView.findViewById(R.id.line_commission);
            commissionView = itemView.findViewById(R.id.tv_commission);
            commissionRatioView = itemView.findViewById(R.id.tv_commission_ratio);
            monthlySalesView = itemView.findViewById(R.id.tv_monthly_sales);
        }
    }

    /**
     * Holds the tip text shown in the header row at position 0.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView tipView;

        public HeaderHolder(View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_head_tip);
        }
    }

    /**
     * Holds the loading or no-more-data text in the footer row after the last product.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        private TextView tipView;

        public FooterHolder(View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_bottom_tip);
        }
    }


    /**
     * @param uri   链接
     * @param taobo 是否淘宝链接
     */
    private void openProduct(String uri, boolean taobo) {
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        if (taobo) {
            boolean openTb = false;
            openTb = GlobleUtil.checkTbPackage(context);
            if (openTb) {
                if (uri.contains("https")) {
                    uri = "taobao" + uri.substring(5);
                } else if (uri.contains("http")) {
                    uri = "taobao" + uri.substring(4);
                }
            }
            Uri tempUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, tempUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the intent, the toast asks the user to install the app when
            // the app scheme was used, or otherwise reports that opening the details failed.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, openTb ? "没有匹配的APP，请下载安装" : "跳转详情失败...", Toast.LENGTH_SHORT).show();
            }
        } else {
            openWebPage(uri);
        }
    }

    private void openWebPage(String url) {
        try {
            // The link is URL-decoded as UTF-8 and then routed to the in-app web page under the
            // key "url"; any failure is only printed.
            url = URLDecoder.decode(url, "utf-8");
            RouterRequests.RouterMessageBuilder builder = new RouterRequests.RouterMessageBuilder();
            builder.setUrl("page_webview");
            builder.putString("url", url);
            ActionRouter.getInstance().execute(getContext(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the constructor's context, which this class also uses for resources and routing.
     */
    @Override
    public Context getContext() {
        return context;
    }
}
