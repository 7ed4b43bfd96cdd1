package com.talrivel.core;

import android.os.AsyncTask;

final class LoadTask extends AsyncTask
{
	final MoreAppLoader owner;

	public LoadTask(MoreAppLoader owner)
	{
		this.owner = owner;
	}

	private String doLoad()
	{
		try
		{
			this.owner.loadItems(this.owner.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.owner.loading = false;

		return "";
	}
	protected final Object doInBackground(Object[] params)
	{
		return doLoad();
	}

	public final void onCancelled()
	{
		cancel(true);
	}

	protected final void onPreExecute()
	{
	}
}
