/*
 * Sends HTTP requests for the push client: a multipart POST that returns the response body as a
 * string, a file download into the external Download directory with progress callbacks, and a
 * bitmap fetch whose result is also saved to disk. Every request goes through openConnection,
 * which refuses to connect when NetworkStatus.networkType is UNKNOW, picks a mobile proxy through
 * getProxy, and installs a shared SSL socket factory on https URLs. That factory is built once
 * from two asset certificates and kept in a static field. These calls read NetworkStatus's static
 * fields for the connection and proxy choices, so NetworkStatus must be refreshed first.
 */
package com.sina.push.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.packetprocess.ImageDialogProcess;
import com.sina.push.response.ACTS;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpHelper
{
    /**
     * Built lazily by getSocketFactory2 on the first https request and reused for the rest of the
     * process.
     */
    private static SSLSocketFactory sslSocketFactory = null;// 单例
    
    /**
     * Uses a 10 s connect timeout, a 30 s read timeout and no extra headers. Returns the body of a
     * 200 response, or null when a non-I/O exception ends the attempt.
     */
    public static String postMultipart(String url, Bundle bundle, Context context) throws IOException
    {
        return postMultipartWithRetry(url, bundle, null, 10000, 30000, context);
    }
    
    /**
     * Parses one X.509 certificate from the named asset file. The stream is closed even when
     * parsing fails, and any read or parse error propagates to the caller.
     */
    private static Certificate loadCertificate(Context context, String cerName) throws CertificateException,
        IOException
    {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        AssetManager am = context.getAssets();
        InputStream caInput = new BufferedInputStream(am.open(cerName));
        Certificate ca = null;
        try
        {
            ca = cf.generateCertificate(caInput);
        }
        finally
        {
            caInput.close();
        }
        return ca;
    }
    
    /**
     * Sends every bundle entry through PushUtils.buildMultipartBody as the first part, then
     * appends each byte[] entry again as its own binary part named by its key. Because retry
     * starts at 1, only one attempt is made: an IOException is rethrown, and any other exception
     * is logged and leaves result null. The finally block closes the stream and connection after
     * the attempt.
     */
    private static String postMultipartWithRetry(String url, Bundle bundle, Map<String, String> head,
        int connectTimeout, int readTimeout, Context context) throws IOException
    {
        int retry = 1;
        long post_data_len = 0;
        String result = null;
        
        HttpURLConnection connection = null;
        OutputStream os = null;
        while (retry > 0)
        {
            try
            {
                PushLog.verbose("retry:" + retry);
                connection = openConnection(url, true, head, connectTimeout, readTimeout, context);
                os = new BufferedOutputStream(connection.getOutputStream());
                
                // Byte-array values are collected first so they can be written as raw binary parts
                // after the text part. Keys whose value is null or not a byte[] are left out.
                Bundle bytsbundle = new Bundle();
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext())
                {
                    String key = it.next();
                    if (bundle.get(key) != null && bundle.get(key) instanceof byte[])
                    {
                        if (bundle.getByteArray(key) != null)
                        {
                            bytsbundle.putByteArray(key, bundle.getByteArray(key));
                        }
                    }
                }
                
                // The boundary must match the one declared in the Content-Type header in
                // openConnection. The body opens with a delimiter line, and every part is followed
                // by another; the last one closes with "--".
                os.write("--7cd4a6d158c\r\n".getBytes());
                
                // This boundary text must stay equal to the delimiter literals around it and to
                // the Content-Type set in openConnection.
                String postbody = PushUtils.buildMultipartBody(bundle, "7cd4a6d158c");
                PushLog.verbose("postbody:" + postbody);
                os.write(postbody.getBytes("UTF-8"));
                os.write("\r\n--7cd4a6d158c".getBytes());
                
                // post_data_len is only logged. Example: the opening and closing delimiters alone
                // add 15 + 19 bytes.
                post_data_len += "--7cd4a6d158c\r\n".getBytes().length;
                post_data_len += postbody.getBytes("UTF-8").length;
                post_data_len += "\r\n--7cd4a6d158c".getBytes().length;
                if (!bytsbundle.isEmpty())
                {
                    it = bytsbundle.keySet().iterator();
                    while (it.hasNext())
                    {
                        String key = it.next();
                        
                        PushLog.verbose("byte key:" + key);
                        // Each binary part starts right after the previous delimiter, so its
                        // header begins with CRLF. The key serves as both field name and filename.
                        String str =
                            "\r\nContent-Disposition: form-data;name=\"" + key + "\";filename=\"" + key + "\"\r\n";
                        os.write(str.getBytes());
                        os.write("Content-Type: multipart/form-data\r\n\r\n".getBytes());
                        os.write(bytsbundle.getByteArray(key));
                        PushLog.verbose("byte len:" + bytsbundle.getByteArray(key).length);
                        PushUtils.logHexBytes("zq", bytsbundle.getByteArray(key));
                        os.write("\r\n--7cd4a6d158c".getBytes());
                        
                        post_data_len += str.getBytes().length;
                        post_data_len += "Content-Type: multipart/form-data\r\n\r\n".getBytes().length;
                        post_data_len += bytsbundle.getByteArray(key).length;
                        post_data_len += "\r\n--7cd4a6d158c".getBytes().length;
                    }
                }
                // Appending -- to the last delimiter turns it into the closing boundary.
                os.write("--\r\n".getBytes());
                post_data_len += "--\r\n".getBytes().length;
                
                os.flush();
                PushLog.verbose("post postDataLength:" + post_data_len);
                // Blocks until the server answers. A status other than 200 arrives here as an
                // IOException from readResponse.
                result = readResponse(connection, context);
                PushLog.verbose("post respone:" + result);
                
                // Leaving the loop here still runs the finally block, so the stream and connection
                // are closed on success too.
                break;
            }
            catch (IOException e)
            {
                
                PushLog.warn("post io ex:" + e.getMessage());
                --retry;
                if (retry <= 0)
                {
                    throw e;
                }
            }
            catch (Exception e)
            {
                PushLog.warn("post io ex:" + e.getMessage());
                // Other exceptions only decrement the counter. Once no attempts remain, the loop
                // ends and the method returns null.
                --retry;
            }
            finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (Exception e)
                    {
                        PushLog.warn("post err : " + e.toString());
                    }
                }
                if (connection != null)
                {
                    connection.disconnect();
                }
            }
        }
        return result;
    }
    
    /**
     * Creates the connection without connecting. isMultipart turns it into a chunked POST with the
     * multipart boundary header; otherwise the method stays the default GET. Accept-Encoding, the
     * optional Proxy-Authorization and Transfer-Encoding are set on every connection. Entries from
     * head are applied last, so they can replace any of them.
     */
    private static HttpURLConnection openConnection(String url, boolean isMultipart, Map<String, String> head,
        int connectTimeout, int readTimeout, Context context) throws IOException
    {
        URL realUrl = new URL(url);
        HttpURLConnection connection = null;
        // Fails with IOException before opening anything when the last detected type is unknown.
        // This includes the case where NetworkStatus was never refreshed, because the field starts
        // as UNKNOW.
        if (NetworkStatus.networkType == NetworkStatus.NetworkType.UNKNOW)
        {
            throw new IOException("NoSignalException");
        }
        Proxy proxy = getProxy();
        if (null == proxy)
        {
            connection = (HttpURLConnection)realUrl.openConnection();
        }
        else
        {
            connection = (HttpURLConnection)realUrl.openConnection(proxy);
        }
        
        // SSL
        if ("https".equalsIgnoreCase(realUrl.getProtocol()))
        {
            ((HttpsURLConnection)connection).setSSLSocketFactory(getSocketFactory2(context));
        }
        
        PushLog.debug("url : " + url);
        
        if (isMultipart)
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // A chunk length of 0 lets the platform pick its default chunk size, so the body is
            // streamed instead of buffered to compute a Content-Length.
            connection.setChunkedStreamingMode(0);
            
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=7cd4a6d158c");
            
        }
        
        // 设置超时时间 & 读取超时
        connection.setConnectTimeout(connectTimeout);
        // A value of 0 means no timeout; fetchBitmap passes 0 for both timeouts.
        connection.setReadTimeout(readTimeout);
        
        // gzip
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        
        // top-level代理验证
        String proxyAuthorization = NetworkStatus.proxyAuthorization;
        // Non-null only on non-WiFi networks, where NetworkStatus.refreshNetStatus reads it from
        // the preferred APN.
        if (proxyAuthorization != null)
        {
            connection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        }
        
        connection.setRequestProperty("Transfer-Encoding", "chunked");
        
        // 设置http head
        if (null != head && !head.isEmpty())
        {
            // Keys set here overwrite earlier properties of the same name.
            for (String key : head.keySet())
            {
                connection.setRequestProperty(key, head.get(key));
            }
        }
        
        return connection;
    }
    
    /**
     * Returns the cached factory. On the first call it builds one from an empty key store holding
     * the two asset certificates, wrapped in TrustSocketFactory. If anything fails while building,
     * such as a missing asset or a bad certificate, it falls back to the default SSLContext's
     * factory, and then to SSLSocketFactory.getDefault. Whichever factory results is cached, so
     * the assets are not read again on later calls.
     */
    static SSLSocketFactory getSocketFactory2(Context context)
    {
        if (sslSocketFactory == null)
        {
            try
            {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream initializes an empty key store so that certificate
                // entries can be added.
                keyStore.load(null, null);
                
                // .cn ca
                Certificate cncrossca = loadCertificate(context, "weibocn.cer");
                
                // com ca
                Certificate comca = loadCertificate(context, "weibocom.cer");
                
                keyStore.setCertificateEntry("cnca", cncrossca);
                keyStore.setCertificateEntry("comca", comca);
                
                sslSocketFactory = new TrustSocketFactory(keyStore);
                
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                try
                {
                    sslSocketFactory =
                        SSLContext.getDefault().getSocketFactory();
                }
                catch (NoSuchAlgorithmException e1)
                {
                    e1.printStackTrace();
                    sslSocketFactory = (SSLSocketFactory)SSLSocketFactory.getDefault();
                }
                
            }
        }
        return sslSocketFactory;
    }
    
    /**
     * Only a 200 status yields a body. The stream is unwrapped when Content-Encoding mentions
     * gzip, read to a string by PushUtils.readStream, and closed in finally, with close errors
     * ignored.
     */
    private static String readResponse(HttpURLConnection connection, Context context) throws IOException
    {
        InputStream instream = null;
        try
        {
            int responseCode = connection.getResponseCode();
            if (responseCode != 200)
            {
                throw new IOException("responseCode : " + responseCode);
            }
            instream = connection.getInputStream();
            // gzip
            String encode = connection.getHeaderField("Content-Encoding");
            if (!TextUtils.isEmpty(encode))
            {
                // Lower-casing makes the match case-insensitive, so GZIP and x-gzip also select
                // the gzip stream.
                encode = encode.toLowerCase();
                if (encode.indexOf("gzip") > -1)
                {
                    instream = new GZIPInputStream(instream);
                }
            }
            return PushUtils.readStream(instream);
        }
        finally
        {
            if (instream != null)
            {
                try
                {
                    instream.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }
    
    /**
     * Downloads the URL in the first ACTS argument to a file named by the second argument, under
     * Download on external storage. The listener receives the filename, then integer percentages,
     * then the file's Uri. For a non-200 response only the filename is reported. Streams and the
     * connection are closed in finally, and errors propagate to the caller.
     */
    public static void download(Context context, ACTS acts, ImageDialogProcess.ActionCallback listener)
        throws IOException
    {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            String url = (String)acts.getArgs().get(0);
            String filename = (String)acts.getArgs().get(1);
            listener.onResult(filename);
            connection = openConnection(url, false, null, 10000, 180000, context);
            if (connection.getResponseCode() == 200)
            {
                // Requires a numeric Content-Length header; otherwise parseLong throws
                // NumberFormatException. The size serves as the denominator for the progress
                // percentage.
                long fileSize = Long.parseLong(connection.getHeaderField("Content-Length"));
                PushLog.debug("download filesize:" + fileSize);
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/Download");
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                File f = new File(dir, filename);
                // Rejects names that resolve outside the Download directory, such as ones
                // containing ../. The separator suffix also rejects a name that resolves to the
                // directory itself.
                if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
                {
                    throw new IOException("invalid file name: " + filename);
                }
                is = connection.getInputStream();
                fos = new FileOutputStream(f);
                byte[] bb = new byte[1024];
                int len = -1;
                int total = 0;
                int lastPer = 0;
                while ((len = is.read(bb, 0, bb.length)) != -1)
                {
                    fos.write(bb, 0, len);
                    fos.flush();
                    total += len;
                    // Multiplying in long keeps total * 100 from overflowing on files larger than
                    // about 21 MB. For example, 50,000 of 200,000 bytes gives 5,000,000 / 200,000
                    // = 25.
                    int per = (int)(total * 100L / fileSize);
                    // report progress in steps of more than 5%, and every step near the end
                    if (per - lastPer > 5 || per > 95)
                    {
                        listener.onResult(per);
                        lastPer = per;
                    }
                }
                // Reached only after the read loop hits end of stream.
                listener.onResult(Uri.fromFile(f));
            }
        }
        finally
        {
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
    
    
    /**
     * Decodes an image with no connect or read timeout and saves each decoded bitmap through
     * PushUtils.saveBitmapToDisk. Returns null for an empty url, a non-200 response, an
     * undecodable body or any exception.
     */
    public static Bitmap fetchBitmap(Context context, String url)
    {
        Bitmap bitmap = null;
        try
        {
            if (TextUtils.isEmpty(url))
            {
                return null;
            }
            Map<String, String> head = new HashMap<String, String>();
            head.put("Connection", "Keep-Alive");// 与服务器配合，可以发送多个请求。
            HttpURLConnection connection = openConnection(url, false, head, 0, 0, context);
            
            BitmapFactory.Options options = null;
            if (connection.getResponseCode() == 200)
            {
                
                InputStream data = connection.getInputStream();
                options = new BitmapFactory.Options();
                // inPurgeable lets the system reclaim the decoded pixel memory when memory runs
                // low.
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeStream(data, null, options);
                if (bitmap != null)
                {
                    PushUtils.saveBitmapToDisk(context, url, bitmap);
                }
            }
            return bitmap;
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Returns an HTTP proxy only on a mobile network that has a system default proxy host, using
     * port 80 when the reported port is zero or negative. WiFi and unknown networks get null, so
     * they connect directly.
     */
    private static Proxy getProxy() throws IOException
    {
        Proxy proxy = null;
        if (NetworkStatus.networkType != NetworkStatus.NetworkType.WIFI)
        {
            if (NetworkStatus.networkType == NetworkStatus.NetworkType.MOBILE)
            {
                final String proxyHost = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();
                if (!TextUtils.isEmpty(proxyHost))
                {
                    if (proxyPort <= 0)
                    {
                        proxyPort = 80;
                    }
                    InetSocketAddress socketAddress =
                        new InetSocketAddress(proxyHost.toLowerCase(Locale.ENGLISH), proxyPort);
                    proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
                }
            }
        }
        return proxy;
    }
}
