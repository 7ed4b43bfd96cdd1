package com.talrivel.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MoreAppLoader
{
	private final String configKey = "morecfg";
	public static boolean idle = true;
	Activity activity;
	PurchaseManager host;
	List items = new ArrayList();

	boolean loading;

	ProgressDialog progressDialog;
	Object lock = new Object();

	public MoreAppLoader(Activity activity, PurchaseManager host)
	{
		this.activity = activity;
		this.host = host;
	}

	private static Bitmap toBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable)
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		else
		{
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	private static Bitmap downloadBitmap(String url, String path)
	{
		Bitmap bitmap = null;
		try
		{
			URL address = new URL(url);
			HttpURLConnection connection = (HttpURLConnection)address.openConnection();

			connection.addRequestProperty("User-Agent", "Mozilla/4.76");
			InputStream in = connection.getInputStream();
			Drawable drawable = Drawable.createFromStream(in, "link");
			bitmap = toBitmap(drawable);
			if (isExternalWritable())
			{
				File dir = getIconDir();
				try
				{
					String encoded = Base64Codec.encode(path.getBytes());

					File file = new File(dir, encoded);
					if (!file.exists())
						file.createNewFile();
					else
						file.delete();

					FileOutputStream out = new FileOutputStream(file);
					if (path.endsWith(".png"))
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					else
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	private static Document parseXml(InputStream stream)
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = null;
		try
		{
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(stream);
		} catch (Exception ex) {
			document = null;
		}
		return document;
	}

	// Cache files are named <base64 key>_<base64 hour stamp>; entries from another hour are deleted.
	private static Document loadCachedXml(String key)
	{
		if (isExternalReadable())
		{
			File dir = getConfigDir();
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				File file = files[i];
				String[] parts = file.getName().split("_");

				if ((parts == null) || (parts.length < 2))
					continue;

				try
				{
					String fileKey = new String(Base64Codec.decode(parts[0]));

					if (!key.equalsIgnoreCase(fileKey))
						continue;

					String dateKey = new String(Base64Codec.decode(parts[1]));

					boolean valid = dateKey.startsWith(new SimpleDateFormat("yyyyMMddHH").format(new Date()));

					if (!valid)
					{
						file.delete();
					}
					else
					{
						InputStream stream = null;
						try {
							stream = new BufferedInputStream(new FileInputStream(file));
							Document document = parseXml(stream);
							if (document == null)
								file.delete();
							else return document;
						} catch (FileNotFoundException fex) {
							fex.printStackTrace();
							file.delete();
						} finally {
							if (stream != null)
								try {
									stream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}
		return null;
	}

	private static boolean isPackageInstalled(Context context, String name)
	{
		PackageManager pm = context.getPackageManager();

		boolean installed = true;

		try
		{
			pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	private static boolean saveXmlCache(Document document, String key)
	{
		if (isExternalWritable())
		{
			File dir = getConfigDir();
			if (dir != null)
			{
				key = Base64Codec.encode(key.getBytes());
				String date = Base64Codec.encode(new SimpleDateFormat("yyyyMMddHH").format(new Date()).getBytes());

				File file = new File(dir, key + "_" + date);
				if (file.exists())
					file.delete();

				try
				{
					file.createNewFile();
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					StreamResult result = new StreamResult(file);
					DOMSource source = new DOMSource(document);
					transformer.transform(source, result);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}
		return false;
	}

	private static Bitmap loadCachedBitmap(String name)
	{
		if (isExternalReadable())
		{
			File dir = getIconDir();
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				File file = files[i];

				Date date = new Date(file.lastModified());
				Date now = new Date();

				if (date.getMonth() != now.getMonth())
				{
					file.delete();
				}
				else
				{
					try
					{
						String fileKey = new String(Base64Codec.decode(file.getName()));

						if (!name.equalsIgnoreCase(fileKey))
							continue;
					} catch (Exception e) {
						e.printStackTrace();
						file.delete();
						continue;
					}

					InputStream stream = null;
					try
					{
						stream = new BufferedInputStream(new FileInputStream(file));
						Bitmap bitmap = toBitmap(Drawable.createFromStream(stream, "link"));
						if (bitmap == null)
							file.delete();
						else
							return bitmap;
					} catch (FileNotFoundException fex) {
						fex.printStackTrace();
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
						file.delete();
					} finally {
						if (stream != null)
							try
							{
								stream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
					}
				}
			}
		}
		return null;
	}

	private static String buildBaseUrl(Context context)
	{
		String protocol = HostConfig.getPrefix();

		String host;
		try
		{
			byte[] bytes = Base64Codec.decode("bXBjZ3N0ZC5jb20=");
			host = new String(bytes);
		} catch (AdException ex) {
			host = HostConfig.decodeHex("6d7063677374642e636f6d");
		}

		PrefStore storage = new PrefStore(context);
		String domain = storage.getString("more_key", "");
		if ((domain != null) && (domain.length() > 0))
			try
			{
				host = new String(Base64Codec.decode(domain));
			} catch (AdException ex) {
			}
		String path = "/android/";

		return protocol + host + path;
	}

	public final void start()
	{
		if (idle)
		{
			idle = false;
			if (NetworkUtils.isVietnamSim(activity))
			{
				Toast.makeText(activity, "Đang tải dữ liệu, vui lòng chờ...", Toast.LENGTH_LONG).show();

				items.clear();
				loading = true;
				new LoadTask(this).execute(new String[0]);
			}
			else
			{
				loading = false;
			}

			activity.runOnUiThread(new LoadWaiter(this));
		}
	}

	private static boolean isExternalReadable()
	{
		File directory = Environment.getExternalStorageDirectory();
		return (directory.exists()) && (directory.canRead());
	}

	public final void loadItems(Context context)
	{
		String host;
		Document document = loadCachedXml("morecfg");
		if (document == null)
			document = downloadConfig(context);
		if (document != null)
		{
			document.getDocumentElement().normalize();

			NodeList list = document.getElementsByTagName("item");

			Node node = document.getElementsByTagName("shortcut_dir").item(0);
			String iconBaseDir = node.getTextContent();
			if (!iconBaseDir.endsWith("/"))
				iconBaseDir = iconBaseDir + "/";

			if (list.getLength() > 0)
			{
				for (int i = 0; i < list.getLength(); i++)
				{
					Node item = list.item(i);
					if (item.getNodeType() != 1)
						continue;
					Element element = (Element)item;

					node = element.getElementsByTagName("name").item(0);
					String name = node.getTextContent();

					node = element.getElementsByTagName("package").item(0);
					String packageName = node.getTextContent();

					node = element.getElementsByTagName("icon").item(0);
					String iconPath = node.getTextContent();
					String iconUrl = iconBaseDir + iconPath;

					node = element.getElementsByTagName("link").item(0);
					String link = node.getTextContent();

					node = element.getElementsByTagName("desc").item(0);
					String desc = "";

					if ((node != null) && (node.getTextContent() != null))
						desc = node.getTextContent();

					if (link.contains("gensub=gvn"))
						link = link.replace("gensub=gvn", "gensub=" + ServerApi.appCode);

					boolean skip = false;
					String[] packages = packageName.split(";");
					if (packages.length > 0)
					{
						for(int j =0; j<packages.length; j++)
						{
							host = packages[j];
							if(isPackageInstalled(context, host))
							{
								skip = true;
								break;
							}
						}

						if (!skip)
						{
							Bitmap iconBitmap = loadCachedBitmap(iconPath);
							if (iconBitmap == null)
								iconBitmap = downloadBitmap(iconUrl, iconPath);

							if (iconBitmap != null)
							{
								Bitmap resized = Bitmap.createScaledBitmap(iconBitmap, 72, 72, true);

								MoreItem temp = new MoreItem(name,
															packages[0],
															link,
															iconUrl,
															iconPath,
															desc,
															resized);

								items.add(temp);
							}
						}
					}
				}
			}
		}
	}

	private static Document downloadConfig(Context context)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			URL url = new URL(buildBaseUrl(context) + "more.xml");
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();

			connection.addRequestProperty("User-Agent", "Mozilla/4.76");
			InputStream stream = connection.getInputStream();
			if (stream != null)
			{
				Document document = builder.parse(stream);
				try {
					saveXmlCache(document, "morecfg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return document;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static boolean isExternalWritable() {
		File directory = Environment.getExternalStorageDirectory();
		return (directory.exists()) && (directory.canWrite());
	}

	private static File getConfigDir()
	{
		File dir = new File(Environment.getExternalStorageDirectory() + "/madword/gcfg/");

		if (!dir.exists())
			dir.mkdirs();

		return dir;
	}

	private static File getIconDir()
	{
		File dir = new File(Environment.getExternalStorageDirectory() + "/madword/gico/");

		if (!dir.exists())
			dir.mkdirs();

		return dir;
	}
}
