/*
 * Plain mutable record for one ad request, show or click, used by the statistics code. It holds
 * ids and size, a network type and result, optional extra parameters, a domain part that overrides
 * the random one, and lists of extra tracking URLs. AdsCountReporter reads it to build URLs and
 * the request-count JSON, and the senders read its URL lists. Setters store what they are given
 * without checks, and getters return the stored references.
 */
package com.lemon.subutil.natives.statistics;

import java.util.List;

public class AdsCount {
    /**
     * 区分广告类型
     */
    private int type;

    /**
     * Sent as "nid" in the request-count JSON and in the show and click URLs.
     */
    private String nid;

    /**
     * Raw List; ShowCountSender casts each element to String outside its try, so any other element
     * type ends that sending thread.
     */
    private List impList;//show类型第三方监测列表

    /**
     * Read the same way by ClickCountSender, where a non-String element also ends the thread.
     */
    private List clickList;//click类型第三方监测列表

    public String getAdid() {
        return adid;
    }

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public List getImpList() {
		return impList;
	}

	public void setImpList(List impList) {
		this.impList = impList;
	}

	public List getClickList() {
		return clickList;
	}

	public void setClickList(List clickList) {
		this.clickList = clickList;
	}

	private String name;//平台名称
    private int adn;//渠道类型
    private int adr;//渠道结果
    /**
     * Sent as a JSON array under "ads" only when non-null and non-empty.
     */
    private List ads;//渠道附加参数

    private String appid;
    private String adid;
    private String adsize;

	public String getAdsize() {
		return adsize;
	}

	public void setAdsize(String adsize) {
		this.adsize = adsize;
	}


	public void setAdid(String adid) {
		this.adid = adid;
	}

	/**
	 * When non-null, used instead of a random entry from the SubutilRequestDomain third-domain
	 * list.
	 */
	private String thirdDomain;

    public String getThirdDomain() {
        return thirdDomain;
    }

    public void setThirdDomain(String thirdDomain) {
        this.thirdDomain = thirdDomain;
    }

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdn() {
        return adn;
    }

    public void setAdn(int adn) {
        this.adn = adn;
    }

    public int getAdr() {
        return adr;
    }

    public void setAdr(int adr) {
        this.adr = adr;
    }

    public List getAds() {
        return ads;
    }

    public void setAds(List ads) {
        this.ads = ads;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

	/**
	 * Sent in the show and click URLs, not in the request-count body.
	 */
	private int nwid;

	public void setNwid(int nwid) {
		this.nwid = nwid;
	}

	public int getNwid() {
		return nwid;
	}
}
