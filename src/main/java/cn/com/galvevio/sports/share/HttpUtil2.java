/*
 * Sends a form-encoded POST through Apache HttpClient and reads the reply body as text. It undoes
 * gzip when the server declares it or when the body starts with the gzip magic bytes. The status
 * code goes into an HttpResult, which gets codeIoError when an I/O failure is caught. The request
 * is aborted on a non-200 status or on any caught exception, and each opened stream is closed in
 * the finally block.
 */
package cn.com.galvevio.sports.share;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpUtil2
{

    /**
     * A null client is replaced by a new DefaultHttpClient for this call only; null data sends a
     * POST with no body.
     */
    public static HttpResult httpPost(HttpClient httpClient, String url, List<NameValuePair> data)
    {
        HttpResult result = new HttpResult();
        if (httpClient == null)
        {
            httpClient = new DefaultHttpClient();
        }
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/x-www-form-urlencoded");
        post.addHeader("Accept-Language", "zh-cn");
        post.addHeader("Accept-Encoding", "gzip");

        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedReader bufferedReader = null;
        try
        {
            if (data != null)
            {
                // Form fields are encoded as UTF-8, e.g. name=张 becomes name=%E5%BC%A0.
                post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            }
            HttpResponse response = httpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            String content = "";
            if (response.getEntity() != null)
            {
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();

                InputStream dataStream;
                Header contentEncoding = entity.getContentEncoding();

                // A declared encoding containing gzip, such as gzip or x-gzip, is trusted without
                // sniffing the bytes.
                if (contentEncoding != null && contentEncoding.getValue()!=null && contentEncoding.getValue().contains("gzip"))
                {
                    LogUtil2.log(HttpUtil2.class, "httpPost-zip:true ContentEncoding()");
                    dataStream = new GZIPInputStream(inputStream);
                } else
                {
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    // mark(2) then reset() lets the first two bytes be peeked and still stay in
                    // the stream that is passed on, whether it is wrapped in GZIPInputStream or
                    // read directly.
                    bufferedInputStream.mark(2);
                    byte[] header = new byte[2];
                    int result1 = bufferedInputStream.read(header);
                    bufferedInputStream.reset();
                    // For bytes 1f 8b, bytesToInt gives (0x1f << 8) | 0x8b = 0x1f8b. If only one
                    // byte arrives, the second stays 0 and gives 0x1f00, so a one-byte body is
                    // never treated as gzip.
                    int i = LogUtil2.bytesToInt(header, 0);

                    // gzip 魔数 1f 8b，按大端读取
                    if (result1 != -1 && i == 0x1f8b)
                    {
                        LogUtil2.log(HttpUtil2.class, "httpGet-zip:true  first two bytes of InputStream");
                        dataStream = new GZIPInputStream(bufferedInputStream);
                    } else
                    {
                        LogUtil2.log(HttpUtil2.class, "httpGet-zip:false  first two bytes of InputStream");
                        dataStream = bufferedInputStream;
                    }
                }
                // Uses the platform default charset, and readLine drops line breaks, so the body's
                // lines are joined with nothing between them: a\nb becomes ab.
                bufferedReader = new BufferedReader(new InputStreamReader(dataStream));
                String rLine;
                while ((rLine = bufferedReader.readLine()) != null)
                {
                    content += rLine;
                }
            }

            result.setStatusCode(statusCode);
            result.setContent(content);

            // The body has already been read by this point; abort ends the request for any status
            // other than 200.
            if (statusCode != HttpResult.codeOk)
            {
                post.abort();
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // This exception and ClientProtocolException are subclasses of IOException and are
            // caught first, so they leave the status at defaultCode 0 instead of codeIoError.
            post.abort();
            e.printStackTrace();
            String message = e.getMessage();
            LogUtil2.log(HttpUtil2.class, "httpPost-UnsupportedEncodingException:" + message);
        } catch (ClientProtocolException e)
        {
            post.abort();
            String message = e.getMessage();
            LogUtil2.log(HttpUtil2.class, "httpPost-ClientProtocolException:" + message);
            e.printStackTrace();
        } catch (IOException e)
        {
            // Only this branch marks the result as an I/O failure; a timeout or a dropped
            // connection ends up here.
            result.setStatusCode(HttpResult.codeIoError);
            post.abort();
            String message = e.getMessage();
            LogUtil2.log(HttpUtil2.class, "httpPost-IOException:" + message);
            e.printStackTrace();
        } finally
        {
            // Each close runs in its own try, so a failure closing one stream doesn't skip the
            // others.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null)
            {
                try
                {
                    bufferedInputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null)
            {
                try
                {
                    bufferedReader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
