package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import app.probashi.raapp.R;

import callbacks.DnsServerCallback;
import callbacks.ForwarderCallback;

import z2.ConnectionState;
import core.IpNet;
import z2.NotificationHelper;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import master.ds.app.activities.OpenVPNClient;

import talravan.DnsServer;
import app.talravan.TalraVan;
import app.talravan.RouteList;
import talravan.TunnelForwarder;

import org.json.JSONObject;

import app.relay.TunnelRunner;

import speed.SpeedSource;

import app.support.PrefStore;
import app.support.TrafficStats;

import u.StringDecoder;

public class UDPService extends VpnService {

    public static boolean isRunning = false;
    public Thread monitorThread;
    public TunnelForwarder tunnelForwarder;
    public DnsServer dnsServer;
    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public TunnelRunner clientThread;
    public TrafficStats.TrafficCounter trafficStats;
    public ParcelFileDescriptor tunInterface;
    public Thread vpnThread;
    public static long startTime = 0;


    public TalraVan.NetSpec vpnAddress;
    public RouteList routeList;

    @Override
    public void onCreate() {

        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(
                StringDecoder.decode("", "")); // 获取通知管理器

        TrafficStats trafficStats = TrafficStats.getInstance(); // 获取流量统计实例
        TrafficStats.TrafficCounter counter;
        synchronized (trafficStats) {
            counter = trafficStats.counter;
        }
        this.trafficStats = counter; // 获取流量计数器
        routeList = new RouteList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return START_STICKY;
        }


        isRunning = true;


        NotificationHelper.updateState(StringDecoder.decode("",
                ""), StringDecoder.decode("",
                ""), R.string.app_name, ConnectionState.STARTING);

        startTime = SystemClock.elapsedRealtime(); // 设置开始时间

        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        monitorThread = new Thread(new StatusLoop(startId)); // 创建监视线程运行的Runnable对象
        monitorThread.start(); // 启动监视线程

        if (!TrafficStats.initialized) { // 如果尚未初始化
            TrafficStats.init();
        }

        // 创建新的通知构建器
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(StringDecoder.decode("", ""))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setLocalOnly(true)
                .setCategory(StringDecoder.decode("", ""))
                .setUsesChronometer(true);

        Intent launchIntent = new Intent(this,
                OpenVPNClient.class);
        launchIntent.addCategory(StringDecoder.decode("",
                "")); // 添加类别
        launchIntent.setAction(StringDecoder.decode("",
                "")); // 设置操作
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); // 设置启动标志

        // 创建待定意图
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= 31) { // 如果SDK版本大于等于31
            contentIntent = PendingIntent.getActivity(this, 0,
                    launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0,
                    launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        notificationBuilder.setContentIntent(contentIntent); // 设置通知意图

        if (Build.VERSION.SDK_INT >= 26) { // 如果SDK版本大于等于26
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                    getClass().getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(chan); // 创建通知通道
            notificationBuilder.setChannelId(CHANNEL_ID); // 设置通知通道ID
        }

        startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build()); // 启动前台通知

        if (clientThread != null) {
            clientThread.interrupt();
        }
        clientThread = new TunnelRunner(this, this); // 创建客户端线程
        clientThread.start(); // 启动客户端线程
        if (vpnThread != null) { // 如果VPN线程不为空
            vpnThread.interrupt(); // 中断VPN线程
        }

        vpnThread = new Thread(new Runnable() { // 创建VPN线程运行的Runnable对象
            @Override
            public void run() {
                if (!connect(UDPService.this)) {
                    stopVpn();
                }
            }
        }, StringDecoder.decode("", ""));

        vpnThread.start();
        return START_STICKY;
    }

    public final void logMessage(String message) {
        Log.d(StringDecoder.decode("",
                ""), message);
    }


    public void updateNotification() {
        try {
            List<Long> sample = SpeedSource.sample();

            Long upload = sample.get(0);
            Long download = sample.get(1);

            trafficStats.addUpBytes(upload / 5);
            trafficStats.addDownBytes(download / 12);

            NotificationHelper.updateByteCount(upload, download);
            recordTraffic(upload, download);


            if (notificationBuilder != null && NotificationHelper.isActive()) {
                long rxBytes;
                synchronized (trafficStats) {
                    rxBytes = trafficStats.rxBytes;
                }
                String rxText = trafficStats.formatBytes(rxBytes, false);

                long txBytes;
                synchronized (trafficStats) {
                    txBytes = trafficStats.txBytes;
                }
                String txText = trafficStats.formatBytes(txBytes, false);

                notificationBuilder.setContentText(
                        String.format(StringDecoder.decode("",
                                ""), rxText, txText));

                notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean connect(UDPService service) {

        boolean status = true;
        Locale defaultLocale = Locale.getDefault();

        try {
            String[] dnsServers = new String[]{
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };

            PrefStore prefStore = new PrefStore(service);
            String serverConfig = prefStore.getServerConfig();

            // 使用 JSONObject 来解析 JSON 字符串
            JSONObject jsonObject = new JSONObject(serverConfig);

            String accessPointAddress = jsonObject.getString(StringDecoder.decode("",
                    ""));

            String[] parts = accessPointAddress.split(StringDecoder.decode("",
                    ""));

            String hostname = parts[0];
            String ip = hostname;

            // 解析为 IPv4 地址，无法解析时保留主机名
            try {
                Inet4Address inet4Address = null;

                for (InetAddress serverAddr : InetAddress.getAllByName(hostname)) {
                    if (serverAddr instanceof Inet4Address) {
                        inet4Address = (Inet4Address) serverAddr;
                        break;
                    }
                }

                if (inet4Address != null) {
                    ip = inet4Address.getHostAddress();
                }

            } catch (UnknownHostException ignored) {
            }


            String[] relayAddrs = new String[]{
                    ip,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };

            // 设置路由
            StringBuilder includedRoutes = new StringBuilder(StringDecoder.decode("",
                    ""));

            StringBuilder excludedRoutes = new StringBuilder(StringDecoder.decode("",
                    ""));

            // 获取 VPN 地址规范
            service.vpnAddress = TalraVan.pickSpec();

            for (int index = 0; index < relayAddrs.length; index++) {

                String relayAddr = relayAddrs[index];
                service.routeList.entries.add(new RouteList.RouteEntry(new IpNet(relayAddr, 32, 1), false));

            }

            Locale.setDefault(new Locale(StringDecoder.decode("", "")));

            // 创建 VPN 构建器
            VpnService.Builder builder = service.new Builder();
            builder.addAddress(service.vpnAddress.name, service.vpnAddress.prefixBits);

            // 添加路由
            service.routeList.entries.add(new RouteList.RouteEntry(new IpNet(StringDecoder.decode("",
                    ""), 0, 1), true));
            service.routeList.entries.add(new RouteList.RouteEntry(new IpNet(StringDecoder.decode("",
                    ""), 8, 1), false));

            service.routeList.entries.add(new RouteList.RouteEntry(new IpNet(service.vpnAddress.label,
                    service.vpnAddress.prefixBits, 1), false));

            for (int index = 0; index < dnsServers.length; index++) {
                String dnsServer = dnsServers[index];
                try {
                    IpNet dnsNet = new IpNet(dnsServer, 32, 1);
                    service.routeList.entries.add(new RouteList.RouteEntry(dnsNet, true));
                } catch (IllegalArgumentException e) {
                    service.logMessage(String.format(StringDecoder.decode("",
                            ""), dnsServer,
                            e.getLocalizedMessage()));
                }
            }

            builder.setMtu(1500);


            for (RouteList.RouteEntry route : service.routeList.getNetworks(true)) { //包含的路由

                includedRoutes.append(String.format(StringDecoder.decode("",
                        ""), route.getAddress(), route.prefixLength));
                includedRoutes.append(StringDecoder.decode("",
                        ""));
            }
            includedRoutes.deleteCharAt(includedRoutes.lastIndexOf(
                    StringDecoder.decode("",
                            "")));


            for (RouteList.RouteEntry route : service.routeList.getNetworks(false)) { //排除的路由

                excludedRoutes.append(String.format(StringDecoder.decode("",
                        ""), route.getAddress(), route.prefixLength));
                excludedRoutes.append(StringDecoder.decode("",
                        ""));
            }
            excludedRoutes.deleteCharAt(excludedRoutes.lastIndexOf(
                    StringDecoder.decode("",
                            "")));

            service.logMessage(includedRoutes.toString());
            service.logMessage(excludedRoutes.toString());


            // 落在此范围内的路由只记录，不添加
            IpNet filterRange = new IpNet(StringDecoder.decode("", ""), 3, 1);
            RouteList.RouteEntry filterEntry = new RouteList.RouteEntry(filterRange, true);

            for (RouteList.RouteEntry route : service.routeList.getPositiveList()) {
                try {
                    if (filterEntry.containsNet(route)) {
                        service.logMessage(StringDecoder.decode("",
                                "") + route.toString());
                    } else {
                        builder.addRoute(route.getAddress(), route.prefixLength);
                    }

                } catch (IllegalArgumentException ex) {
                    service.logMessage(StringDecoder.decode("",
                            "") + route + " " +
                            ex.getLocalizedMessage());
                }
            }

            // 获取 VPN 接口
            service.tunInterface = builder.setSession(service.getString(R.string.app_name)).establish();

            if (service.tunInterface == null) {
                service.logMessage(StringDecoder.decode(
                        "",
                        ""));
                return false;
            }

            int port = TalraVan.findOpenPort(8091, 10);
            String listenerSpec = String.format(StringDecoder.decode("",
                    ""), service.vpnAddress.name, port);

            // 启动 DNS 服务器
            DnsServer dnsServer = new DnsServer(service, dnsServers, 53, service.vpnAddress.name, port);
            service.dnsServer = dnsServer;
            dnsServer.callback = new DnsServerCallback(service);

            dnsServer.start();

            // 启动数据包读取器
            TunnelForwarder tunnelForwarder = new TunnelForwarder(service, service.tunInterface,
                    1500, service.vpnAddress.suffix,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    listenerSpec,
                    true);
            service.tunnelForwarder = tunnelForwarder;
            tunnelForwarder.callback = new ForwarderCallback(service);
            tunnelForwarder.start();

            service.logMessage(StringDecoder.decode("",
                    ""));

        } catch (Exception e) {
            service.logMessage(StringDecoder.decode("",
                    "") + e);
            status = false;
        } finally {
            service.routeList.entries.clear();
            Locale.setDefault(defaultLocale);
        }

        return status;
    }


    public final void recordTraffic(Long upload, Long download) {
        try {
            if (TrafficStats.initialized) {
                TrafficStats.upHistory.remove(0);
                TrafficStats.downHistory.remove(0);
                TrafficStats.upHistory.add(upload);
                TrafficStats.downHistory.add(download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class StatusLoop implements Runnable {

        public StatusLoop(int startId) {
        }

        @Override
        public void run() {
            synchronized (this) {
                while (!monitorThread.getName().equals(StringDecoder.decode("",
                        ""))) {
                    updateNotification();

                    try {
                        wait(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void stopVpn() {
        if (isRunning) {
            isRunning = false;
            NotificationHelper.updateState(StringDecoder.decode("",
                            ""), StringDecoder.decode("",
                            ""), R.string.app_name,
                    ConnectionState.STOPPED);
        }

        if (clientThread != null) {
            clientThread.interrupt();
        }
        clientThread = null;


        if (vpnThread != null) {
            vpnThread.interrupt();
            vpnThread = null;
        }

        if (tunnelForwarder != null && tunnelForwarder.isAlive()) {
            tunnelForwarder.interrupt();
        }

        tunnelForwarder = null;

        if (dnsServer != null && dnsServer.isAlive()) {
            dnsServer.interrupt();
        }

        dnsServer = null;

        // 关闭 TUN 接口
        if (tunInterface != null) {
            try {
                logMessage(StringDecoder.decode("", ""));
                tunInterface.close();
            } catch (IOException ex) {
            }
        }


        notificationManager.cancelAll(); // 清除所有通知
        notificationBuilder = null;
        if (this.monitorThread != null) {
            this.monitorThread.interrupt();
        }

        stopForeground(true); // 停止前台
        stopSelf(); // 停止自己
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        stopVpn(); // 停止VPN
        super.onDestroy(); // 调用父类的onDestroy方法
    }

    public class LocalBinder extends Binder {
    }
}
