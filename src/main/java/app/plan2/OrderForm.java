/*
 * Collects a subscription order's applicant details, payment method, SIM plan, subscription type,
 * email and consent flags through plain getters and setters; nothing here validates the fields or
 * links one to another.
 */
package app.plan2;

public class OrderForm {

	private String name;
	private String birthDate;
	private String phone;
	/**
	 * The enum fields start at their NONE constants rather than null, so an untouched form reads
	 * as no choice made.
	 */
	private PaymentMethod paymentMethod = PaymentMethod.NONE;
	private String accountNumber = "";
	private SimPlan simPlan = SimPlan.NONE;
	private SubscribeType simType = SubscribeType.NONE;

	private String email;

	/**
	 * Both consents start false, so a form counts as not agreed until a setter changes them.
	 */
	private boolean agreedTerms = false;
	private boolean agreedMarketing = false;

	public String getBirthDate() {
		return birthDate;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public SimPlan getSimPlan() {
		return simPlan;
	}

	public String getName() {
		return name;
	}

	public SubscribeType getSimType() {
		return simType;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isAgreedTerms() {
		return agreedTerms;
	}

	public boolean isAgreedMarketing() {
		return agreedMarketing;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setAgreedTerms(boolean agreedTerms) {
		this.agreedTerms = agreedTerms;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setSimPlan(SimPlan simPlan) {
		this.simPlan = simPlan;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSimType(SubscribeType simType) {
		this.simType = simType;
	}

	public void setAgreedMarketing(boolean agreedMarketing) {
		this.agreedMarketing = agreedMarketing;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Each payment method carries a Korean display label read through getLabel; NONE is the
	 * starting value on every new OrderForm.
	 */
	public static enum PaymentMethod {
		NONE("미적용"),
		DANMALNUM("단말기 일련번호"),
		CARDNUM("신용카드 번호"),
		ACCOUNTNUM("요금납부 계좌번호"),
		GIRO("지로납부");

		String label;

		PaymentMethod(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

}
