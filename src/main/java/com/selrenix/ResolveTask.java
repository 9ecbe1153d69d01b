/*
 * Runnable run by DnsExecutor that resolves the hosts needed for one request type. It collects
 * names through DnsResolver.collectHosts and splits them into newline-joined batches of
 * config.maxLength. Each batch is sent up to five times through requestServer, switching to the
 * backup address once a call returns 2. File and system test types return at once, and any
 * Throwable is caught and logged.
 */
package com.selrenix;

import java.util.ArrayList;

/** 解析任务包装类 */

public final class ResolveTask implements Runnable {
    DnsRequestType type;
    DnsEvent reply;

    public ResolveTask(DnsRequestType type) {
        this.type = type;
        this.reply = null;
    }

    @Override
    public final void run() {
        /* 不合法的参数直接返回 */
        // 文件读写和系统DNS测试类型不在此处理
        try {
            if (type == DnsRequestType.SYSTEMDNSTEST || type == DnsRequestType.SYSTEMHTTPTEST || type == DnsRequestType.HTTPDNSFILE_READ || type == DnsRequestType.HTTPDNSFILE_WRITE) {
                return;
            }

            // 记录线程信息
            HttpDnsLog.error("httpdns", "启动新域名解析线程" + "   name " + Thread.currentThread().getName() + " id:"+Thread.currentThread().getId());

            try {
                // A newly added request waits one second while the cache holds fewer than two
                // entries.
                if (type == DnsRequestType.HTTPDNSREQUEST_NEWADD && DnsCache.CacheHolder.instance.size() < 2) {
                    Thread.sleep(1000L);
                }
            }catch (InterruptedException e){
                if (HttpDnsConfig.isDebugEnabled())
                    e.printStackTrace();
            }

            // 收集待解析域名
            HttpDnsConfig config = HttpDnsConfig.getInstance();
            int step = 0;
            ArrayList<String> requests = DnsResolver.collectHosts(type);

            if (requests.isEmpty()) {
                return;
            }

            step = config.maxLength;
            /* 按步长分批，用换行拼接参数 */
            for (int part = 0; part <= requests.size() / step; ++part) {
                int pos = part * step;
                // 拼装域名和IP串
                String args = "";

                for (int offset = 0; pos+offset < requests.size() && offset < step; offset++) {
                    if (offset > 0)
                        args += "\n";
                    args += requests.get(pos+offset);
                }

                if (args.equals("")) {
                    return;
                }

                /* 最多请求 5 次 */
                HttpDnsLog.info("httpdns", "Args is " + args +"----ThreadType--- "+type);
                boolean useBackup = false;
                for (int retry = 0; retry < 5; ++retry) {
                    // 如果失效了，直接退出，因为无法发送请求
                    if (config.canQuery() == false) {
                        return;
                    }
                    int ret = DnsResolver.requestServer(retry, args, type, useBackup);

                    // 此 ret 为 1，已经走到返回结果解析的逻辑，保存此次请求的解析结果
                    if (ret == 1) {
                        // A handled answer ends the retries for this batch. After five results
                        // other than 1, the loop moves on to the next batch.
                        break;
                    }
                    // 此 ret 为 2，下次请求改走备用 IP
                    if (ret == 2) {
                        useBackup = true;
                    }
                    // 此 ret 为 0，还是错误，所以就尝试下一条
                }
            }
        }
        catch (Throwable t)
        {
            HttpDnsLog.error("httpdns", "run error! " + t);
        }
    }
}
