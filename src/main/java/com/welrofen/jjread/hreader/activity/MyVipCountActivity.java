/*
 * Reuses DataListActivity to fetch vip_product and show each product's name and price. After the
 * base setup it adds a click listener that opens QReaderWebActivity on the recharge-type URL, with
 * the chosen product's id as the productId query parameter.
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.config.QReaderURLS;

/**
 * The VIP products from vip_product; choosing one opens the recharge-type page for it, where the
 * server takes the payment.
 */
public class MyVipCountActivity extends DataListActivity<MyVipCountActivity.Product> {

    /**
     * Filled from each data element by JSONUtils.parserObject; id is used only to build the page
     * address.
     */
    static class Product {
        String id;
        String name;
        String price;
    }

    public MyVipCountActivity() {
        super(QReaderConstant.vip_product, Product.class);
    }

    @Override
    protected void convert(ViewHolder holder, Product product) {
        // Example: a price of "30" is shown as "30元" under the name.
        holder.setText(android.R.id.text1, product.name).setText(android.R.id.text2, product.price + "元");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the adapter is created inside super.onCreate and is null before it.
        super.onCreate(savedInstanceState);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the list set from the response. For example, a product id of
                // "7" opens the recharge-type URL followed by "?productId=7".
                String id = adapter.getDatas().get(position).id;
                QReaderWebActivity.starActivity(MyVipCountActivity.this, QReaderURLS.QR_RECHARGETYPE_URL + "?productId=" + id, "", "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
