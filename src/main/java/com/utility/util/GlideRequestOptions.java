/*
 * Builds a fresh Glide RequestOptions per call. General images get a placeholder and an error
 * drawable; head images get only an error drawable.
 */
package com.utility.util;

import com.bumptech.glide.request.RequestOptions;
import com.utility.R;

public class GlideRequestOptions
{
	public static RequestOptions getRequestOptions()
	{
		return new RequestOptions()
				.placeholder(R.drawable.icon_placeholder)
				.error(R.drawable.ic_placeholder);
	}

	public static RequestOptions getHeadRequestOptions()
	{
		return new RequestOptions()
				.error(R.drawable.icon_head);
	}
}
