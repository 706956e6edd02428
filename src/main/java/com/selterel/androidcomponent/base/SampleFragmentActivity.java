/*
 * Generic host activity that creates the fragment named by the intent extra key_classname and
 * shows it full screen. getLayout returns 0, so BaseActivity skips setContentView, and initView
 * installs a FrameLayout with id android.R.id.content. initData, which runs after it, puts the
 * fragment into that container and passes all extras as the fragment's arguments. A fragment
 * implementing KeyEventHandler sees key events before the activity does and is told when the
 * activity finishes.
 */
package com.selterel.androidcomponent.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SampleFragmentActivity extends BaseActivity
{
    private ViewGroup container;
    private Fragment fragment;

    @Override
    protected void initListener()
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            finish();
            return;
        }
        String clz = intent.getStringExtra("key_classname");
        if (TextUtils.isEmpty(clz))
        {
            finish();
            return;
        }
        try
        {
            Class<?> clazz = Class.forName(clz);
            // newInstance needs an accessible no-argument constructor; any failure here, including
            // an unknown class name, finishes the activity, while a class that is not a Fragment
            // leaves the container empty.
            Object object = clazz.newInstance();
            if (object instanceof Fragment)
            {
                fragment = (Fragment) object;
                fragment.setArguments(intent.getExtras());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            finish();
        }
    }

    @Override
    protected void initView()
    {
        container = new FrameLayout(this);
        container.setId(android.R.id.content);
        setContentView(container);
    }

    @Override
    public int getLayout()
    {
        return 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (fragment != null && fragment instanceof KeyEventHandler)
        {
            // Returning true from the handler consumes the event, so the activity's default
            // handling, such as Back, is skipped.
            if (((KeyEventHandler) fragment).onKeyEvent(event))
            {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish()
    {
        super.finish();
        if (fragment != null && fragment instanceof KeyEventHandler)
        {
            ((KeyEventHandler) fragment).onHostFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
