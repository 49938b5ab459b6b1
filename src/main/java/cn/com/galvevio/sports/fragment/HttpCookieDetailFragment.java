/*
 * Shows a plain-text dump of the process-wide java.net cookie store. exportCookieInfo reads the
 * default CookieHandler and lists every stored URI, then every cookie as name=value with its
 * domain. onViewCreated puts that text into a single TextView. The dump is built once, when the
 * view is created, and is not refreshed afterwards.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

@ARouter(uri = "sinasports://info/cookie", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class HttpCookieDetailFragment extends BaseFragment {
    private TextView textView;

    /**
     * Returns an empty string when no default handler is installed, or when the installed one is
     * not a CookieManager, because only a CookieManager exposes the CookieStore read here.
     */
    private static String exportCookieInfo() {
        String result = "";
        CookieHandler handler = CookieManager.getDefault();
        if (handler instanceof CookieManager) {
            CookieManager manager = (CookieManager) handler;
            CookieStore cookieStore = manager.getCookieStore();

            StringBuilder sb = new StringBuilder();
            sb.append("URIs：\n");
            List<URI> uris = cookieStore.getURIs();
            int size = uris.size();
            // Numbering is zero-based and counts null entries, so a skipped null leaves a gap: a
            // list [u0, null, u2] prints entries 0 and 2.
            for (int i = 0; i < size; i++) {
                URI uri = uris.get(i);
                if (uri != null) {
                    sb.append("第").append(i).append("条：").append("\n")
                            .append(uri.toString());
                    sb.append("\n");
                }
            }
            sb.append("\n\n");

            sb.append("Cookies：\n");
            List<HttpCookie> cookies = cookieStore.getCookies();
            // size is read again because the URI and cookie lists have independent lengths.
            size = cookies.size();
            for (int i = 0; i < size; i++) {
                HttpCookie cookie = cookies.get(i);
                if (cookie != null) {
                    // Only name, value and domain are printed; path, expiry and the other cookie
                    // attributes are left out.
                    sb.append("第").append(i).append("条：").append("\n")
                            .append(cookie.getName()).append("=").append(cookie.getValue())
                            .append(";domain=")
                            .append(cookie.getDomain());
                    sb.append("\n");
                }
            }

            result = sb.toString();
        }
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_http_cookie_detail, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the inflated layout already holds tv_cookie_detail when the
        // dump is written into it.
        textView = view.findViewById(R.id.tv_cookie_detail);
        textView.setText(exportCookieInfo());
    }
}
