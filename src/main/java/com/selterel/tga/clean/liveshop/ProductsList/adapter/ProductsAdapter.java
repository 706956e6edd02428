/*
 * Shows products in a RecyclerView as one header row, one row per product and one footer row, so
 * adapter position p maps to list index p - 1. Rows become checkable in mode 1 or after
 * setSelectable(true); each tap toggles the item's checked flag, keeps selectedProducts in step
 * and reports through the select and selection-change listeners. In mode 1 checked state is also
 * seeded from ChooseProductFragment's shared selectedProducts map by product id, and rows show
 * commission, rate and monthly sales. Tapping a title or image opens the product, either through
 * the Taobao app scheme or an in-app web page.
 */
package com.selterel.tga.clean.liveshop.ProductsList.adapter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.utils.ToastUtil;
import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.mvp.contract.MvpView;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.listener.CheckResultListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.tga.clean.liveshop.productslib.ChooseProductFragment;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequests;
import com.selterel.tga.utils.GlobleUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, RecyclerLoadMoreHelper.FooterController,MvpView {

    private Context context;
    /**
     * The adapter's own list, filled by setProducts; it holds the caller's ProductData objects,
     * whose checked flags this adapter changes.
     */
    private List<ProductData> products;
    private LayoutInflater inflater;
    private ProductSelectListener productSelectListener;//单个商品选择监听
    private ItemCheckListener selectionChangeListener;//全选监听
    private CheckResultListener emptyListener;//是否有数据监听
    /**
     * Items whose checked flag is set, rebuilt by rebuildSelection and updated per tap in onClick;
     * this same list object is handed to listeners and returned by rebuildSelection.
     */
    private List<ProductData> selectedProducts;
    /**
     * 1 switches on selection, the shared-map check, the commission line and the published-item
     * lock; any other value leaves rows plain.
     */
    private int mode = 0;

    /**
     * Does not redraw rows; call it before setProducts, which also reads mode, or notify
     * afterwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
        selectable = mode == 1;
    }

    private boolean selectable = false, showTopButton = true;//是否可选中
    private boolean loadingMore = true;
    private boolean showBottomTip = false;
    /**
     * When true, every attempt to check a box is undone with a toast, while unchecking still
     * works.
     */
    private boolean selectionLimited = false; //选择数是否限制（默认没有限制）

    /**
     * Only picks the footer text and does not rebind, so the footer changes on the next notify.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setSelectionLimited(boolean selectionLimited) {
        this.selectionLimited = selectionLimited;
    }

    /**
     * The list argument must be non-null because setProducts iterates it. No listener is set yet,
     * so loading fires no callbacks, and mode is still 0, so the shared map is not consulted.
     */
    public ProductsAdapter(@NonNull Lifecycle lifecycle, Context context, List<ProductData> products, String headerTip) {
        this.context = context;
        this.products = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        selectedProducts = new ArrayList<>();
        this.headerTip = headerTip;
        setProducts(true, products);
        rebuildSelection();
    }

    /**
     * Field initializers run before the constructor body, so the constructor's value replaces this
     * empty default.
     */
    private String headerTip = "";


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.view_product, parent, false);
            ProductViewHolder productViewHolder = new ProductViewHolder(view);
            holder = productViewHolder;
            // The adapter itself handles checkbox taps; see onClick.
            productViewHolder.checkBox.setOnClickListener(this);
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes a tap anywhere on the row through the checkbox, which toggles and
                    // then runs the same onClick as a direct tap.
                    productViewHolder.checkBox.performClick();
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the adapter position set in bindProductItem, so the list index is
                    // one less, skipping the header.
                    int i = (Integer) v.getTag();
                    ProductData productData = products.get(i - 1);
                    // Only the exact channel "taobao" takes the app route in openProduct; anything
                    // else, null included, goes to the web page.
                    boolean isTb = "taobao".equals(productData.getChannel());
                    openProduct(productData.getSchemeUrl(), isTb);
                }
            };
            productViewHolder.titleView.setOnClickListener(onClickListener);
            productViewHolder.productImage.setOnClickListener(onClickListener);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.view_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.view_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            bindProductItem(((ProductViewHolder) holder), position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // An empty or null tip hides the text rather than leaving a blank line.
            if (TextUtils.isEmpty(headerTip)) {
                headerViewHolder.tipText.setVisibility(View.GONE);
            } else {
                headerViewHolder.tipText.setVisibility(View.VISIBLE);
                headerViewHolder.tipText.setText(headerTip);
            }
        } else {
            FooterViewHolder loadMoreHolder = (FooterViewHolder) holder;
            // Visibility follows showBottomTip from showFooter/hideFooter, while the text follows
            // loadingMore.
            loadMoreHolder.tipText.setVisibility(showBottomTip ? View.VISIBLE : View.GONE);
            if (loadingMore) loadMoreHolder.tipText.setText("正在加载...");
            else loadMoreHolder.tipText.setText("没有更多了");
        }
    }

    /**
     * 绑定商品数据
     */
    private void bindProductItem(ProductViewHolder holder, int position) {
        // Positions here run from 1 to products.size(), so subtracting 1 skips the header.
        ProductData product = products.get(position - 1);
        // Tags are rewritten on every bind, so click handlers on a recycled holder read the
        // position it now shows.
        holder.checkBox.setTag(position);
        holder.topButton.setTag(position);
        holder.titleView.setTag(position);
        holder.productImage.setTag(position);

        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.topButton.setVisibility(showTopButton ? View.VISIBLE : View.GONE);
            // Published items are locked here only in mode 1, whereas onClick ignores published
            // items in any mode.
            if (mode == 1 && product.isPublished()) {//商品已上架，则不可选择
                holder.checkBox.setBackgroundResource(R.drawable.ic_product_selected_grey);
                holder.checkBox.setClickable(false);
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selector_product);
                //获取已选择的商品，相同的选中
                if (mode == 1 && ChooseProductFragment.selectedProducts != null) {
                    // The shared map, keyed by product id, overrides the item's own flag on each
                    // bind, so a check whose id is not in the map is cleared when the row is
                    // redrawn.
                    product.setChecked(ChooseProductFragment.selectedProducts.containsKey(product.getId()));
                }
                holder.checkBox.setChecked(product.isChecked());
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.topButton.setVisibility(View.GONE);
        }
        // Also writes this.mode, with the value it already holds.
        updateCommissionLayout(holder, this.mode);
        // Runs after updateCommissionLayout, so showTopButton alone decides the top button's final
        // visibility.
        holder.topButton.setVisibility(showTopButton ? View.VISIBLE : View.GONE);
        holder.priceView.setText(product.getUnitPrice());
        if (mode == 1) {
            Double commissionValue = 0.0;
            try {
                // A null or non-numeric value throws and is caught, leaving 0.0, which displays as
                // 佣金￥0.
                commissionValue = Double.parseDouble(product.getBrokeage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.info("DBG   mainNum = " + commissionValue + "   mainNum int  =  " + commissionValue.intValue());
            String commission = null;
            // Whole amounts drop the decimals: "12.0" gives 12 - 12.0 = 0 and shows 佣金￥12, while
            // "12.5" gives -0.5 and shows 佣金￥12.5.
            if (commissionValue.intValue() - commissionValue == 0) {
                commission = "佣金￥" + commissionValue.intValue();
            } else {
                commission = "佣金￥" + commissionValue;
            }
            String percent = "佣金率" + product.getBrokeagePct() + "%";
            String sales = "月销" + product.getMonthSaleVolume();
            holder.commissionView.setText(commission);
            holder.commissionRatioView.setText(percent);
            holder.monthlySalesView.setText(sales);
        }
        ImageLoader.load(product.getImage(), holder.productImage);
        holder.titleView.setText(product.getTitle());
        holder.topButton.setText(product.isTopping() ? "取消置顶" : "置顶");
        holder.topButton.setSelected(product.isTopping());
        // -1 as an ARGB int is opaque white, set on every bind so each recycled row ends up white.
        holder.itemView.setBackgroundColor(-1);
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so an empty list still yields 2 rows.
        if (products == null) {
            return 0;
        } else
            return products.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Last position is the footer (1), position 0 the header (2), everything between a product
        // (0); an empty list gives header at 0 and footer at 1.
        if (position >= 1 + products.size()) return 1;
        if (position == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Looks up each row view once so binding only sets values.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private SimpleImageView productImage;
        private TextView titleView;
        private TextView priceView;
        private TextView topButton;
        private TextView commissionView;
        private TextView commissionRatioView;
        private TextView monthlySalesView;
        private CheckBox checkBox;
        private LinearLayout commissionLine;
        private LinearLayout normalLine;

        public ProductViewHolder(View v) {
            super(v);
            productImage = v.findViewById(R.id.productImg);
            titleView = v.findViewById(R.id.tv_title);
            priceView = v.findViewById(R.id.tv_price);
            topButton = v.findViewById(R.id.tv_top);
            checkBox = v.findViewById(R.id.check_product);
            normalLine = v.findViewById(R.id.line_normal);
            commissionLine = v.findViewById(R.id.line_commission);
            commissionView = v.findViewById(R.id.tv_commission);
            commissionRatioView = v.findViewById(R.id.tv_commission_ratio);
            monthlySalesView = v.findViewById(R.id.tv_monthly_sales);
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tipText;

        public HeaderViewHolder(View v) {
            super(v);
            tipText = v.findViewById(R.id.tv_head_tip);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView tipText;

        public FooterViewHolder(View v) {
            super(v);
            tipText = v.findViewById(R.id.tv_bottom_tip);

        }
    }


    /**
     * Public and overwrites this.mode, so another value changes how later binds, setProducts and
     * selectAll treat items. The cast needs normalLine's parent to be a LinearLayout or it throws
     * ClassCastException. Mode 1 uses a 5dp top margin, other modes 10dp.
     */
    public void updateCommissionLayout(ProductViewHolder holder, int mode) {
        this.mode = mode;
        holder.commissionLine.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.topButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder. normalLine.getLayoutParams();
        params.topMargin = DensityUtil.dpToPx(context, mode == 1 ? 5.0F : 10.0F);
        holder.normalLine.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {

        // CompoundButton has already toggled the box before calling this listener, so isChecked is
        // the new state.
        int i = (Integer) v.getTag();
        ProductData data = products.get(i - 1);
        // Published items are ignored in any mode, and no listener is called.
        if (data.isPublished()) return;
        CheckBox checkBox = (CheckBox) v;
        // With the limit on, a new check is reverted at once, so the code below sees it unchecked
        // and removes the item if present.
        if (checkBox.isChecked() && selectionLimited) {
            checkBox.setChecked(false);
            ToastUtil.showToast("商品数量已达上限");
        }
        data.setChecked(checkBox.isChecked());

        if (checkBox.isChecked()) {
            // Membership uses ProductData.equals, and the guard keeps each item in the list at
            // most once.
            if (!selectedProducts.contains(data)) {
                selectedProducts.add(data);
            }
        } else {
            if (selectedProducts.contains(data)) {
                selectedProducts.remove(data);
            }
        }
        //当前商品已选中的回调监听
        if (productSelectListener != null) {
            productSelectListener.onProductSelected(data, selectedProducts);
        }
        //当前是否已经全选中的回调监听
        if (selectionChangeListener != null) {
            // Compares against the full list: 3 products with 2 checked reports (false, 2).
            selectionChangeListener.onItemChecked(selectedProducts.size() == products.size(), selectedProducts.size());
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds all rows so checkboxes show or hide at once.
        notifyDataSetChanged();
    }

    public void setShowTopButton(boolean showTopButton) {
        // Unlike setSelectable, this waits for the next notify to show on screen.
        this.showTopButton = showTopButton;
    }

    /**
     * 全选/全不选
     */
    public void selectAll(boolean selected) {
        int size = products.size();
        selectedProducts.clear();
        for (int i = 0; i < size; i++) {
            Logger2.info("DBG  全选 = " + selected);
            // In mode 1 published items stay unchecked: 5 products with 1 published gives 4 picks,
            // and the callback below reports (false, 4).
            boolean pick = selected && !(mode == 1 && products.get(i).isPublished());
            products.get(i).setChecked(pick);
            if (pick) {
                selectedProducts.add(products.get(i));
            }
        }
        // The shared map in ChooseProductFragment is not written here; in mode 1 bindProductItem
        // re-reads it on redraw.
        notifyDataSetChanged();
        //当前商品已选中的回调监听
        if (productSelectListener != null) {
            // The rebuilt selection list is passed, which is empty when deselecting.
            productSelectListener.onProductSelected(null, selectedProducts);
        }
        //当前是否已经全选中的回调监听
        if (selectionChangeListener != null) {
            selectionChangeListener.onItemChecked(selectedProducts.size() == products.size(), selectedProducts.size());
        }
    }



    /**
     * 重新构建选择的商品
     */
    public List<ProductData> rebuildSelection() {
        // Returns the internal list itself, so the caller sees later changes and any change it
        // makes alters the adapter's selection.
        selectedProducts.clear();
        for (ProductData product : products) {
            if (product.isChecked()) {
                selectedProducts.add(product);
            }
        }
        return selectedProducts;
    }


    private void refreshBottomTip() {
        // The empty listener is only ever told false, and only for an empty list.
        if (products.size() == 0) {
            hideFooter();
            if (emptyListener != null)
                emptyListener.onCheckResult(false);
        } else
            showFooter();
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null. With clear false, items are appended. Items found in the shared
     * selection map are marked checked, but only in mode 1. selectedProducts is then rebuilt from
     * the items' flags.
     */
    public void setProducts(boolean clear, List<ProductData> products) {
        if (clear) this.products.clear();
        for (ProductData product : products) {
            if (mode == 1 && ChooseProductFragment.selectedProducts != null) {
                if (ChooseProductFragment.selectedProducts.containsKey(product.getId())) {
                    product.setChecked(true);
                }
            }
            this.products.add(product);
        }
        // Runs after all items are added, so with clear false items kept from earlier calls still
        // count.
        rebuildSelection();
        // Also notifies the RecyclerView, so rows redraw after every call.
        refreshBottomTip();

        //当前商品已选中的回调监听
        if (productSelectListener != null) {
            productSelectListener.onProductSelected(null, selectedProducts);
        }
        //当前是否已经全选中的回调监听
        if (selectionChangeListener != null) {
            // An empty list reports (true, 0), since 0 == 0.
            selectionChangeListener.onItemChecked(selectedProducts.size() == this.products.size(), selectedProducts.size());
        }
    }

    private void openProduct(String url, boolean isTb) {
        // Null or empty URLs do nothing.
        if (TextUtils.isEmpty(url)) return;
        if (isTb) {
            boolean isInstalled = GlobleUtil.checkTbPackage(context);
            if (isInstalled) {
                // 将 http(s) 协议替换为淘宝客户端协议
                if (url.contains("https")) {
                    url = "taobao" + url.substring(5);
                } else if (url.contains("http")) {
                    url = "taobao" + url.substring(4);
                }
            }
            // Without the app the original http(s) URL is launched as a plain VIEW intent.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // The message depends on whether the app was found installed.
                Toast.makeText(context, isInstalled ? "没有匹配的APP，请下载安装" : "跳转详情失败...",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            openWebPage(url);
        }
    }


    /**
     * 打开网页
     */
    private void openWebPage(String url) {
        try {
            // Decoding turns %XX escapes and '+' into characters; a malformed escape throws
            // IllegalArgumentException, caught below, so no page opens.
            url = URLDecoder.decode(url, "utf-8");
            RouterRequests.RouterMessageBuilder builder = new RouterRequests.RouterMessageBuilder();
            // Asks the router for its web view page, passing the decoded URL under the key url.
            builder.setUrl("page_webview");
            builder.putString("url",url);
            ActionRouter.getInstance().execute(getContext(),builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showFooter() {
        // Turns the tip on only for more than 7 items and never turns it off; only hideFooter
        // clears it.
        if (products.size() > 7) {
            showBottomTip = true;
        }
    }

    @Override
    public void hideFooter() {
        // Neither footer method notifies the RecyclerView; refreshBottomTip does that.
        showBottomTip = false;
    }

    public void setOnProductSelectListener(ProductSelectListener l) {
        this.productSelectListener = l;
    }

    public void setOnSelectionChangeListener(ItemCheckListener l) {
        this.selectionChangeListener = l;
    }

    public void setOnEmptyListener(CheckResultListener l) {
        this.emptyListener = l;
    }

    @Override
    public Context getContext() {
        // Returns the constructor's context, which openWebPage hands to the router.
        return context;
    }
}
