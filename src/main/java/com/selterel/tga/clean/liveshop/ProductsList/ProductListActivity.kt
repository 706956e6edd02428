/*
 * Hosts ProductsListFragment and connects the edit, finish and choose-all buttons to it. The
 * fragment is set in initData and every call on it is a safe call, so those calls do nothing while
 * it is null. Selection counts come back through a ProductSelectListener into tvChooseNum.
 */
package com.selterel.tga.clean.liveshop.ProductsList

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.selterel.androidcomponent.base.BaseActivity
import com.selterel.livenet.bean.liveshop.ProductData
import com.selterel.sputils.util.Logger2
import com.selterel.tga.R
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener

class ProductListActivity : BaseActivity() {


    override fun getLayout(): Int {
        return R.layout.activity_product_list
    }

    private lateinit var  tvChooseNum : TextView

    override fun initView() {
       tvChooseNum = findViewById<View>(R.id.tv_has_choose_num) as TextView
    }

    override fun initListener() {

        findViewById<View>(R.id.btn_edit)!!.setOnClickListener {
            fragment?.setHeaderVisible(true)
        }

        findViewById<View>(R.id.btn_finish)!!.setOnClickListener {
            fragment?.setHeaderVisible(false)
        }


        findViewById<View>(R.id.check_choose_all)!!.setOnClickListener {
            // chooseAll starts false, so the first click passes true to setSwipeEnabled and each
            // later click flips it.
            chooseAll = !chooseAll
            Logger2.info("LHD  chooseAll = $chooseAll")

            fragment?.setSwipeEnabled(chooseAll)
        }

        // Registered only if fragment is already assigned when initListener runs; while fragment
        // is null this call is skipped.
        fragment?.setProductClickListener(object : ProductSelectListener{

            override fun onProductSelected(products: ProductData?, checkProduct: List<ProductData>?) {
                tvChooseNum.text = "${checkProduct?.size}"
            }
        })

    }



    private var fragment: ProductsListFragment? = null
    private var chooseAll = false
    override fun initData(bundle: Bundle?) {
        Log.i("LHD","商品推广页面==========")
        // Inside apply, this is the new fragment, so the same instance is committed into
        // frag_container and stored in fragment.
        fragment = ProductsListFragment().apply {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frag_container, this)
                    .commitAllowingStateLoss()
        }
    }

}
