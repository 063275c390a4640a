// Backend stand-in: what the app opens outside the Api interfaces: the image upload
// (POST /upload/image?type=avatar|diary|anniversary, multipart or raw body), the stored images,
// placeholder images (GET /img/<name>.png), the web pages (GET /h5/<name>.html) and the update archive
// (GET /online/app/apk/app-release.apk).
package loverfund.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import loverfund.backend.BackendServer.Req;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.m;

final class WebRoutes {

    private static final Map<String, String[]> PAGES = Map.of(
            "agreement", new String[]{"用户协议", "使用本应用即表示你同意按约定存钱、提现，并对自己发布的内容负责。"},
            "privacy", new String[]{"隐私政策", "我们只保存提供服务所需的信息：手机号、资料、存款与日记，不会向他人出售。"},
            "draw_rules", new String[]{"提现规则", "提现需伴侣同意；每月前几次提现免手续费，之后每次收取手续费；资金转入本人银行卡。"},
            "reward_rules", new String[]{"助力奖励规则", "为他人的愿望点赞，你和愿望的主人都会获得奖励，领取后存入恋爱基金。"},
            "wish_desc", new String[]{"愿望说明", "创建一个愿望，和恋人每天各存一点，存满后即可申请提现实现愿望。"},
            "ad", new String[]{"活动", "和恋人一起存钱，实现你们的愿望。"},
            "about", new String[]{"关于我们", "一款帮助情侣一起存钱、记录生活的应用。"});

    static Object[] get(Store st, String path, Req r) {
        if (path.startsWith("/upload/")) return st.files.get(path);
        if (path.startsWith("/img/") && path.endsWith(".png")) return new Object[]{"image/png", png(path.hashCode())};
        if (path.equals("/online/app/apk/app-release.apk")) return new Object[]{"application/vnd.android.package-archive", archive(st.newestVersion)};
        if (!path.startsWith("/h5/") || !path.endsWith(".html")) return null;
        String name = path.substring(4, path.length() - 5), title, body;
        User u = st.viewer(r.s("user_token"));
        if (PAGES.containsKey(name)) {
            title = PAGES.get(name)[0];
            body = PAGES.get(name)[1];
        } else if (name.startsWith("banner-")) {
            title = "精选愿望";
            body = "和恋人一起，把愿望变成计划。";
        } else if (name.equals("invite") && u != null) {
            title = u.nick + " 邀请你成为TA的恋人";
            body = u.inviteCode == null ? "邀请已失效" : "邀请码：" + u.inviteCode + "。在应用中输入邀请码，确认契约后就可以一起存钱了。";
        } else if (name.equals("level") && u != null) {
            Map<String, Object> info = st.info(u);
            title = "等级中心";
            body = "当前等级 Lv" + info.get("mate_lvl_id") + "（" + info.get("mate_grade") + "），情侣币 " + info.get("mate_coin")
                    + "，下一等级需要 " + info.get("next_lvl_need_coin") + "。";
        } else if (name.equals("wish_share")) {
            Store.UWish w = st.wishes.stream().filter(x -> x.wuid.equals(r.s("wuid"))).findFirst().orElse(null);
            if (w == null) return null;
            title = "为「" + w.name + "」助力";
            body = w.creator.nick + " 正在为这个愿望存钱，已完成 " + Math.round(st.saved(w) / w.amount * 100) + "%。";
        } else {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }

    /** The update archive: a small zip that names the newest version. It is no app build, so nothing can install it. */
    private static byte[] archive(String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("me.fenvifen.loverfund " + version).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static Object upload(Req r) {
        Store st = r.st;
        String type = r.s("type").matches("[a-z]+") ? r.s("type") : "image", ext = "jpg", ctype = r.contentType;
        byte[] data = r.body;
        if (ctype != null && ctype.startsWith("multipart/")) {
            byte[] boundary = ("--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(data, boundary, 0), head = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), Math.max(start, 0));
            int end = head < 0 ? -1 : indexOf(data, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), head);
            if (start < 0 || end < 0) throw Store.fail("上传失败");
            String headers = new String(data, start, head - start, StandardCharsets.UTF_8).toLowerCase();
            ctype = headers.replaceAll("(?s).*content-type:\\s*([^\\r\\n]+).*", "$1");
            data = java.util.Arrays.copyOfRange(data, head + 4, end);
        }
        if (data.length == 0) throw Store.fail("请选择图片");
        if (ctype != null && ctype.contains("png")) ext = "png";
        String path = "/upload/" + type + "/" + st.next() + "." + ext;
        st.files.put(path, new Object[]{ext.equals("png") ? "image/png" : "image/jpeg", data});
        return m("url", st.baseUrl + path.substring(1));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int seed) {
        int size = 32, rgb = 0x808080 | (seed & 0x7f7f7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private WebRoutes() {
    }
}
