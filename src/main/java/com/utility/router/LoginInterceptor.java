package com.utility.router;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.utility.cache.LoginStore;

/**
 * 登录拦截器
 */

@Interceptor(priority = 1, name = "登录拦截")
public class LoginInterceptor implements IInterceptor
{

	private final String sLoginInterceptorTAG = "LoginInterceptor";
	private Context mContext;

	@Override
	public void process(Postcard postcard, InterceptorCallback callback)
	{
		Log.d(sLoginInterceptorTAG, postcard.getPath());

		int extra = postcard.getExtra();
		// Only routes whose extra equals LOGIN_REQUIRE are checked. Every other route continues
		// unchanged.
		if (extra == RouterManager.LOGIN_REQUIRE)
		{
			// 检测用户是否登录
			boolean isLogin = LoginStore.getInstance().isLoginSuccess();
			Log.d(sLoginInterceptorTAG, "isLogin-> " + isLogin);
			if (isLogin)
			{
				Log.d(sLoginInterceptorTAG, "已登陆 不拦截");
				callback.onContinue(postcard);
			}
			else
			{
				// 未登录时跳转到登录页
				Log.d(sLoginInterceptorTAG, "未登陆 执行跳转");
				// Uses the context stored by init, so init must run before process. On this branch
				// the requested postcard is interrupted, which frees the router's worker, and
				// navigation goes to the sign-in route instead.
				ARouter.getInstance()
						.build(RouterManager.router$sign_signIn)
						.navigation(mContext);
				callback.onInterrupt(null);
			}
		}
		else
		{
			// 对其他页面不进行拦截
			Log.d(sLoginInterceptorTAG, "当前页面没有Extra参数 直接跳转");
			callback.onContinue(postcard);
		}

	}

	@Override
	public void init(Context context)
	{
		mContext = context;
	}
}
