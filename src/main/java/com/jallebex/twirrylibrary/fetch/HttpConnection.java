/*
 * Sends a form-encoded POST to a URL and gets the response body as text, as a Callable. call()
 * first joins the PostValues list into a body, then opens the connection, writes the body, reads
 * the reply line by line and disconnects in finally. Failures inside the request are caught and
 * stored in exception; the Finally callback receives that exception with the result, and call()
 * then returns the same result. The result is assigned only after the whole response has been
 * read.
 */
package com.jallebex.twirrylibrary.fetch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

public class HttpConnection implements Callable<String>{
    private URL url;
    private String line,result,urltoconnectto;
    private HttpURLConnection httpURLConnection;
    private InputStream inputStream;
    private BufferedReader bufferedReader;
    private StringBuffer stringBuffer;
    private OutputStreamWriter writer;
    private Finally<String> finaly;
    private List<PostValues> postValuesList;
    private Exception exception;

    public HttpConnection(String urltoconnectto, Finally<String> finaly,List<PostValues> postValuesList){
        this.exception = null;
        this.urltoconnectto = urltoconnectto;
        this.finaly = finaly;
        this.postValuesList = postValuesList;
    }

    @Override
    public String call() throws Exception {
        String body = "";
        String separator = "";
        // Keys go in as given while values are URL-encoded as UTF-8; for pairs (a, "x y") and (b,
        // "1") the body becomes a=x+y&b=1.
        for(int i=0; i<postValuesList.size(); i++) {
            // The separator stays empty for the first pair and is & from the second pair on.
            if (i > 0) {
                separator = "&";
            }
            // An exception from encoding is thrown outside the try, so it leaves call() without
            // reaching the callback.
            body = body + separator + postValuesList.get(i).getKey() + "=" + URLEncoder.encode(postValuesList.get(i).getValue(), "UTF-8");
        }
        try {
            url = new URL(urltoconnectto);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            // Both timeouts are 100000 ms, that is 100 seconds.
            httpURLConnection.setConnectTimeout(100000);
            httpURLConnection.setReadTimeout(100000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Content-Length" , String.valueOf(body.length()));
            httpURLConnection.setDoOutput(true); //setDoOutput(true) here is used since we don't just read from the stream,
            writer = new OutputStreamWriter(httpURLConnection.getOutputStream());
            writer.write(body);// we write the request body to it as well
            writer.flush();// this pushes the buffered body out before the response is read
            inputStream = httpURLConnection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuffer = new StringBuffer();
            while((line = bufferedReader.readLine())!=null){
                // Each line is prefixed with a newline, so a reply "ok" yields "\nok": a leading
                // newline and no trailing one.
                stringBuffer.append("\n" + line);
            }
            result = stringBuffer.toString();
            bufferedReader.close();
            writer.close();
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }finally {
            // The null check covers failures such as a malformed URL that happen before a
            // connection exists.
            if(httpURLConnection!=null){
                httpURLConnection.disconnect();
            }
        }
        // The callback runs on the thread executing call(), after the connection has been closed.
        finaly.onComplete(exception,result);
        return result;
    }
}
